/*
 * Paged list of income detail records for the logged-in doctor. onCreate injects docRepository,
 * and setupRecyclerView puts a MyIncomeDetailAdapter over a new list, with the loading view in the
 * empty slot. loadPage then requests one page using the login pin and the platform id, and hands
 * the results with the page number to IncomeDetailSubscriber.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.DocRepository;
import com.jd.healthy.nankai.doctor.app.config.AppConfig;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.ui.SimpleListFragment;
import com.jd.healthy.nankai.doctor.app.ui.mine.adapter.MyIncomeDetailAdapter;
import com.jd.healthy.nankai.doctor.app.util.ScreenUtils;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.entity.RecyclerItem;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.holder.BaseViewHolder;

import java.util.ArrayList;

import javax.inject.Inject;

public class MyIncomeDetailInterFragment extends SimpleListFragment<RecyclerItem, BaseViewHolder> {

    /**
     * Null until injection in onCreate; loadPage depends on it.
     */
    @Inject
    DocRepository docRepository;

    private Handler handler = new Handler();

    @Override
    protected BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, RecyclerItem item) {

    }

    @Override
    protected void loadPage(int page) {
        // AppConfig.docInfo must already be set or this throws; platformId is turned into its
        // decimal text before the call.
        docRepository.getIncomeDetailPage(ClientUtils.getLoginHelper().getPin(), AppConfig.docInfo.platformId+"", page)
                .subscribe(new IncomeDetailSubscriber(this, page));
    }

    @Override
    protected int getPageSize() {
        return 20;
    }

    @Override
    protected View createEmptyView() {
        // 30 dp converted to pixels for the current display, for example 90 px at density 3.0,
        // gives the empty label a fixed height.
        int dp30 = (int) ScreenUtils.dipToPx(DoctorHelperApplication.getApp(), 30.0F);
        TextView tv = new TextView(getActivity());
        tv.setHeight(dp30);
        tv.setGravity(Gravity.CENTER);
        tv.setText("暂无明细记录");
        return tv;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate and before any page load, because loadPage needs
        // docRepository.
        DoctorHelperApplication.getAppComponent()
                .apiModule(new ApiModule())
                .inject(this);
    }

    @Override
    public void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dataList = new ArrayList<>();
        adapter = new MyIncomeDetailAdapter(recyclerView, dataList);
        adapter.setLoadMoreEnabled(false);
        recyclerView.setAdapter(adapter);
        // Until data arrives, the empty slot shows the loading view rather than the text view from
        // createEmptyView.
        adapter.setEmptyView(createLoadingView());
    }

}
