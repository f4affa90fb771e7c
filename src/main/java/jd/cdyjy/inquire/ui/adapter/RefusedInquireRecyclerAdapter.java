/*
 * RecyclerView adapter with one row per InquireListResponse.Item, whose reason label depends on
 * diagnosisStatus. convert fills each row and tags both the row and its re-prescribe button with
 * the row position, registering this adapter as their click listener. onClick reads that tag back
 * to find the item in data. The button opens the prescription screen for the item's rxId, and any
 * other click opens ActivityInquireDetail with the item attached.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.PrescriptionDetailActivity;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.holder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.doctor.util.PageStats;
import jd.cdyjy.inquire.bean.InquireListResponse;
import jd.cdyjy.inquire.ui.ActivityInquireDetail;
import jd.cdyjy.jimcore.core.utils.LogUtils;

public class RefusedInquireRecyclerAdapter extends BaseQuickAdapter<InquireListResponse.Item, BaseViewHolder> implements View.OnClickListener {

    private Context context;

    public RefusedInquireRecyclerAdapter(Context context, RecyclerView recyclerView, List<InquireListResponse.Item> list) {
        super(recyclerView, R.layout.ddtl_layout_refused_inquire_item, list);
        this.context = context;
    }

    /** Empties the list. */
    public void clearData() {
        setNewData(new ArrayList<InquireListResponse.Item>());
    }

    /** Drops the empty (or error) view, so that the rows show again. */
    public void removeEmptyView() {
        setEmptyView(null);
    }

    public void replaceItems(ArrayList<InquireListResponse.Item> list) {
        setNewData(list);
    }

    public void addItems(ArrayList<InquireListResponse.Item> list) {
        addData(list);
    }

    /**
     * The date uses the device's default time zone and locale, so an instant just after midnight
     * UTC can show the previous day in zones west of UTC.
     */
    public String formatDate(long millisec) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        Date date = new Date(millisec);
        return df.format(date);
    }

    @Override
    protected void convert(BaseViewHolder helper, InquireListResponse.Item item, int position, boolean isScrolling) {
        // The position tag is reset on every bind, so it stays correct when a holder is reused for
        // another row.
        helper.itemView.setOnClickListener(this);
        helper.itemView.setTag(position);
        helper.getView(R.id.modify_prescription_tv).setOnClickListener(this);
        helper.getView(R.id.modify_prescription_tv).setTag(position);
        helper.setText(R.id.patientName, item.name);//患者姓名
        // Only gender 1 and 2 map to string resources; any other value shows blank text.
        if (item.gender == 1) {
            helper.setTextRes(R.id.patientSex, R.string.ddtl_male);
        } else if (item.gender == 2) {
            helper.setTextRes(R.id.patientSex, R.string.ddtl_female);
        } else {
            helper.setText(R.id.patientSex, "");
        }
        // The age is always shown with its suffix, so an age of 0 reads as 0 years.
        helper.setText(R.id.patientAge, String.valueOf(item.age) + "岁");
        // Only the date part of diagStuUpdateTime is shown.
        helper.setText(butterknife.R.id.time, formatDate(item.diagStuUpdateTime));


        String diseaseDesc = item.diseaseDesc;

        helper.setText(R.id.illnessDescription, "病情描述: " + (TextUtils.isEmpty(diseaseDesc) ? "" : diseaseDesc));

        // Status 4 shows both the status text and the re-prescribe button, and every other status
        // hides both, which also resets views reused from a status-4 row.
        if (item.prescriptionStatus == 4) {
            TextView rxStatusTv = (TextView) helper.getView(R.id.rxStatus);
            rxStatusTv.setText("处方未通过");
            rxStatusTv.setVisibility(View.VISIBLE);
            helper.getView(R.id.modify_prescription_tv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.rxStatus).setVisibility(View.GONE);
            helper.getView(R.id.modify_prescription_tv).setVisibility(View.GONE);
        }
        String diagnosisDesc = item.diagnosisDesc;

        if (TextUtils.isEmpty(diagnosisDesc)) {
            diagnosisDesc = "";
        }
        // Statuses 12, 13 and 14 pick different reason prefixes, and any other status gets the
        // same prefix as 14.
        if (item.diagnosisStatus == 12) {
            helper.setText(R.id.refusedReason, "拒诊原因: " + diagnosisDesc);
        } else if (item.diagnosisStatus == 13) {
            helper.setText(R.id.refusedReason, "退诊原因: " + diagnosisDesc);
        } else if (item.diagnosisStatus == 14) {
            helper.setText(R.id.refusedReason, "取消原因: " + diagnosisDesc);
        } else {
            helper.setText(R.id.refusedReason, "取消原因: " + diagnosisDesc);
        }
        helper.setText(R.id.inquireId, String.valueOf(item.orderId));//问诊单号

        int serviceType = item.serviceType;//服务类型
        // Only 3 and 0 set the order-number hint; any other value clears it.
        if (3 == serviceType) {
            helper.setText(R.id.inquireIdTip, context.getResources().getString(R.string.ddtl_inquire_idtip_phone));//问诊单号提示
        } else if (0 == serviceType) {
            helper.setText(R.id.inquireIdTip, context.getResources().getString(R.string.ddtl_inquire_idtip_graphic));//问诊单号提示
        } else {
            helper.setText(R.id.inquireIdTip, "");
        }

    }

    @Override
    public void onClick(View v) {
        // The tag holds the position set in convert, and the cast unboxes it back to an int.
        int position = (int) v.getTag();
        InquireListResponse.Item item = data.get(position);
        if (R.id.modify_prescription_tv == v.getId()) {
            LogUtils.d("RefusedInquireRecyclerAdapter", "已完成，重新开方");
            // When the item is null, a toast appears instead of the prescription screen.
            if (item != null) {
                // The prescription screen opens only when context is an Activity, but the event
                // is tracked either way.
                if (context instanceof Activity) {
                    PrescriptionDetailActivity.startForRxId((Activity) context, item.rxId);
                }
                PageStats.trackEvent(context, "Inquiry_Open_RX");
            } else {
                ToastUtils.showToast(context, "参数错误，不能开具处方");
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("type", 3);
            // The detail screen gets diagnosisId as a String plus the row position, and the whole
            // item is serialized into a nested Bundle under inquireDetail.
            intent.putExtra("diagId", String.valueOf(item.diagnosisId));
            intent.putExtra("isRead", item.isRead);
            intent.putExtra("position", position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("item", item);
            intent.putExtra("inquireDetail", bundle);
            intent.setClass(v.getContext(), ActivityInquireDetail.class);
            v.getContext().startActivity(intent);
            PageStats.trackEvent(context, "IM_Inquiry_detail");
        }
    }
}
