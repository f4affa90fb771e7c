/*
 * Income-detail RecyclerView adapter showing month headers (type 0) each followed by their records
 * (type 1). setNewData and addData flatten every group into header-then-record rows before the
 * base adapter gets them, and the type registered in the constructor picks each row's layout and
 * converter.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.mine.IncomeDetailEntity;
import com.jd.healthy.nankai.doctor.app.api.mine.IncomeDetailMonthWrapperEntity;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.entity.RecyclerItem;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.entity.RecyclerItemGroup;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.holder.MultiItemConverter;

import java.util.ArrayList;
import java.util.List;

public class MyIncomeDetailAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Type values here must match what the entities return from getItemType, since that value
     * selects the layout and converter.
     */
    public static final int TYPE_LEVEL_0 = 0;

    public static final int TYPE_LEVEL_1 = 1;

    public MyIncomeDetailAdapter(RecyclerView recyclerView, List list) {
        super(recyclerView, list);
        // TYPE_LEVEL_0 uses the level-0 layout and Level0Item. TYPE_LEVEL_1 uses the level-1 layout
        // and Level1Item.
        this.addItemType(TYPE_LEVEL_0, R.layout.item_myincome_detail_level0, Level0Item.class);
        this.addItemType(TYPE_LEVEL_1, R.layout.item_myincome_detail_level1, Level1Item.class);
    }

    protected String getItemKey(RecyclerItem recyclerItem) {
        // The key depends only on the type, so every row of one type shares a key, e.g. a record
        // row gives "1_".
        return recyclerItem.getItemType() + "_";
    }

    protected int getItemTypeValue(RecyclerItem recyclerItem) {
        return recyclerItem.getItemType();
    }

    // the items of this adapter are RecyclerItem entries
    @Override
    protected String getItemKey(Object item) {
        // Any non-RecyclerItem in the data throws ClassCastException here.
        return getItemKey((RecyclerItem) item);
    }

    @Override
    protected int getItemTypeValue(Object item) {
        return getItemTypeValue((RecyclerItem) item);
    }

    @Override
    public void setNewData(List newData) {
        // Flattened before the base adapter stores it, so headers and their records sit in one
        // list.
        super.setNewData(withSubItems(newData));
    }

    @Override
    public void addData(List more) {
        super.addData(withSubItems(more));
    }

    /**
     * Each month is followed by its records (level-1 rows).
     */
    private List withSubItems(List items) {
        // Null passes through, and the adapter's own data list is returned as is, since it is
        // already flattened and expanding it again would duplicate every record.
        if (items == null || items == getData()) {
            return items;
        }
        List rows = new ArrayList();
        for (Object item : items) {
            rows.add(item);
            // Groups with a null sub-item list add only their header; other items are copied once.
            // Example: m1 with records r1, r2 and m2 with null sub-items become m1, r1, r2, m2.
            if (item instanceof RecyclerItemGroup && ((RecyclerItemGroup) item).getSubItems() != null) {
                rows.addAll(((RecyclerItemGroup) item).getSubItems());
            }
        }
        return rows;
    }

    public static class Level0Item extends MultiItemConverter<BaseQuickAdapter, BaseViewHolder, IncomeDetailMonthWrapperEntity>
    {
        TextView monthView;
        public Level0Item(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder helper, IncomeDetailMonthWrapperEntity item, int position, boolean isLeftItem) {
            monthView = (TextView)helper.getView(R.id.month);
            monthView.setText(item.monthNumber);
        }
    }

    public static class Level1Item extends MultiItemConverter<BaseQuickAdapter, BaseViewHolder, IncomeDetailEntity> {
        TextView titleView,dateView,moneyView;
        public Level1Item(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder helper, IncomeDetailEntity item, int position, boolean isLeftItem) {
            titleView = (TextView)helper.getView(R.id.title);
            dateView = (TextView)helper.getView(R.id.date);
            moneyView = (TextView)helper.getView(R.id.money);
            // Type 1 and 3 titles append the patient name after a hyphen; types 1 and 2 show a
            // plus sign and type 3 a minus sign, e.g. a money value printing as 20 with type 3
            // shows -20. Any other type sets only the date.
            if (item.type==1) {
                titleView.setText(item.typeDes+"-"+item.patientName);
                moneyView.setText("+"+item.money.toString());
                // Colour comes from the app resources through the application instance, not the
                // holder's context.
                moneyView.setTextColor(DoctorHelperApplication.instance.getResources().getColor(R.color.app_color_auxiliary_warn));
            }else if(item.type==2){
                titleView.setText(item.typeDes);
                moneyView.setText("+"+item.money.toString());
                moneyView.setTextColor(Color.parseColor("#ED2945"));
            }else if(item.type==3){
                titleView.setText(item.typeDes+"-"+item.patientName);
                moneyView.setText("-"+item.money.toString());
                moneyView.setTextColor(DoctorHelperApplication.instance.getResources().getColor(R.color.app_color_stress_text));
            }
            dateView.setText(item.earningDate);
        }
    }
}
