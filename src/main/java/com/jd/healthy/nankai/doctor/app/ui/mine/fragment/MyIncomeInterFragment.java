/*
 * Paged list of monthly income summaries, twenty per page. onCreate injects docRepository and
 * onActivityCreated turns off refresh. loadPage requests a page for the login pin and the platform
 * id in AppConfig.docInfo, registers the subscription and passes the results to IncomeSubscriber.
 * bindItem writes each month's label and three amounts into an IncomeItemViewholder. A listener
 * set through setOnIncomeValueListener takes three BigDecimal totals.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.DocRepository;
import com.jd.healthy.nankai.doctor.app.api.mine.IncomePageEntity;
import com.jd.healthy.nankai.doctor.app.config.AppConfig;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.ui.SimpleListFragment;
import com.jd.healthy.nankai.doctor.app.ui.mine.viewholder.IncomeItemViewholder;
import com.jd.healthy.nankai.doctor.app.util.ScreenUtils;

import java.math.BigDecimal;

import javax.inject.Inject;

public class MyIncomeInterFragment extends SimpleListFragment<IncomePageEntity.EarningMonthDTO, IncomeItemViewholder>{


    @Inject
    DocRepository docRepository;

    /**
     * Set by the host through setOnIncomeValueListener; it stays null if it is never set.
     */
    OnIncomeValue incomeValueListener;

    private Handler handler = new Handler();

    @Override
    protected IncomeItemViewholder createItemHolder(ViewGroup parent, int viewType) {

        return new IncomeItemViewholder(parent);
    }

    @Override
    protected void bindItem(IncomeItemViewholder holder, int position, IncomePageEntity.EarningMonthDTO item) {
        // toString on each BigDecimal amount keeps its scale, so 12.50 shows as 12.50; a null
        // amount throws here.
        holder.dateView.setText(item.monthNumer);
        holder.realView.setText(item.factEarning.toString());
        holder.sumView.setText(item.totalEarning.toString());
        holder.saxView.setText(item.payTax.toString());
        // The first row hides its top dot and the other rows show it; both branches set visibility
        // because holders are recycled.
        if(position == 0){
            holder.dotTopView.setVisibility(View.GONE);
        } else {
            holder.dotTopView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The subscription is handed to addSubscription, and the page number travels with the subscriber.
     * AppConfig.docInfo must already be set.
     */
    @Override
    protected void loadPage(int page) {
        addSubscription(docRepository.getIncomePage(ClientUtils.getLoginHelper().getPin(), AppConfig.docInfo.platformId+"", page)
                .subscribe(new IncomeSubscriber(this, page)));
    }

    @Override
    protected int getPageSize() {
        return 20;
    }

    @Override
    protected View createEmptyView() {
        // 120 dp in pixels, for example 360 px at density 3.0, becomes top padding that pushes the
        // empty text down.
        int dp120 = (int) ScreenUtils.dipToPx(DoctorHelperApplication.getApp(), 120.0F);
        TextView tv = new TextView(getActivity());
        tv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        tv.setPadding(0, dp120, 0, 0);
        tv.setText("暂无历史收入记录");
        return tv;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called after super, so the base class's setup runs first and refresh is turned off
        // afterwards.
        disableRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DoctorHelperApplication.getAppComponent()
                .apiModule(new ApiModule())
                .inject(this);
    }

    public void setOnIncomeValueListener(OnIncomeValue onIncomeValueListener) {
        this.incomeValueListener = onIncomeValueListener;
    }

    /**
     * Callback for three totals, passed in the order avgSum, realSum, saxSum.
     */
    public interface OnIncomeValue{
        void onIncomeValues(BigDecimal avgSum, BigDecimal realSum, BigDecimal saxSum);
    }
}
