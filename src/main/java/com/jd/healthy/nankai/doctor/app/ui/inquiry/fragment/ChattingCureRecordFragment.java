/*
 * Shows a patient's diagnosis records as one scrolling list, with a nested header list above a
 * paged main list fed by the injected repository. onCreate must run first: it injects the
 * repository and reads the inquiry detail from the arguments. onViewCreated then binds the views,
 * builds the adapters and starts loadData. The first load and each refresh zip a history page with
 * the current-diagnosis request, while load-more requests only the next history page. Both paths
 * share the page counter, which load-more, appendList and refreshData keep in step.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.api.InquireRepository;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.ui.BaseFragment;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter.InquiryRecordSectionAdapter;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.loadmore.DefaultLoadMoreView;

import rx.Observable;

import java.util.List;

import javax.inject.Inject;

public class ChattingCureRecordFragment extends BaseFragment {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @Inject
    InquireRepository repository;
    InquiryDetailEntity inquiryDetail;
    InquiryRecordSectionAdapter adapter;
    RecyclerView headerRecyclerView;
    InquiryRecordSectionAdapter headerAdapter;
    /**
     * Number of records asked for per page, used by both the combined load and load-more.
     */
    private final int pageSize = 10;
    private View errorView;
    private View refreshButton;
    /**
     * 1-based index of the last history page requested: load-more raises it before requesting,
     * appendList steps it back on an empty page, and refreshData resets it to 1.
     */
    int page = 1;

    private void initViews() {
        headerRecyclerView = new RecyclerView(getContext());
        headerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The header list never pages, so its load-more is off. It is then added as a header of
        // the main adapter, so both scroll together.
        headerAdapter = new InquiryRecordSectionAdapter(headerRecyclerView, R.layout.chatting_cure_record_list_header_view_item, null);
        headerAdapter.setLoadMoreEnabled(false);
        headerRecyclerView.setAdapter(headerAdapter);

        adapter = new InquiryRecordSectionAdapter(recyclerView, null);
        adapter.setLoadMoreView(new DefaultLoadMoreView());
        adapter.addHeaderView(headerRecyclerView);
        // The page is advanced before the request so loadPatientDiagList asks for the next one,
        // e.g. page 1 becomes page 2.
        adapter.setOnLoadMoreListener(() -> {
            page++;
            loadPatientDiagList();
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(() -> refreshData());

        // 构建一个error列表展示的view
        errorView = LayoutInflater.from(getContext()).inflate(R.layout.ddtl_layout_inquire_list_error, (ViewGroup) recyclerView.getParent(), false);
        refreshButton = errorView.findViewById(R.id.actionRefresh);
        refreshButton.setOnClickListener(view -> {
            // 刷新数据
            refreshData();
        });
    }

    /**
     * 展示上拉加载完成
     */
    final void showLoadMoreEnd() {
        adapter.loadMoreEnd();
    }

    void appendList(List<InquireBean> dataList) {
        adapter.setEmptyView(null);
        // 已经没有数据了
        if (dataList.size() == 0) {
            showLoadMoreEnd();
            page--;
        } else {
            adapter.loadMoreComplete();
            adapter.addData(dataList);
        }
    }


    void replaceList(List<InquireBean> dataList) {
        // An empty result leaves the list with no data and ends load-more. Otherwise the new data
        // replaces the whole list and any empty view is removed.
        if (dataList.size() == 0) {
            adapter.setNewData(null);
            showLoadMoreEnd();
        } else {
            adapter.setEmptyView(null);
            adapter.loadMoreComplete();
            adapter.setNewData(dataList);
        }
    }

    /**
     * 展示占位的view
     */
    final void showErrorView() {
        // Used when a load fails; the actionRefresh button inside errorView calls refreshData to
        // retry.
        adapter.setNewData(null);
        adapter.setEmptyView(errorView);
    }

    /**
     * 加载失败时展示占位的view
     */
    final void onLoadError() {
        showErrorView();
    }

    /**
     * 请求分页数据
     */
    final void loadPatientDiagList() {
        // Requests only the history page for the current page value; the result goes to
        // InquiryRecordPageSubscriber, and the subscription is registered through addSubscription.
        addSubscription(repository.getPatientDiagList(inquiryDetail.patient.id, pageSize, page)
                .subscribe(new InquiryRecordPageSubscriber(this)));
    }

    /**
     * 用于封装当前诊断记录和历史记录的接口返回结果
     */
    static class PatientCureRecordList {
        List<InquireBean> diagList;
        List<InquireBean> currentDiagList;
        boolean lastPage;
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // 查询当前诊断记录以及历史记录
        long currentDiagId = TextUtils.isEmpty(inquiryDetail.diagId) ? 0L : Long.valueOf(inquiryDetail.diagId);
        // 组合查询,同时查询患者历史诊断和当前诊断记录
        addSubscription(Observable.zip(repository.getPatientDiagList(inquiryDetail.patient.id, pageSize, page),
                repository.getPatientCurrentDiag(inquiryDetail.patient.id, currentDiagId),
                new PatientCureRecordFunction(this))
                .subscribe(new PatientCureRecordSubscriber(this)));
    }

    /**
     * 刷新数据
     */
    final void refreshData() {
        if (adapter != null) {
            // Load-more is switched off during a refresh so the list cannot trigger page++ while
            // page 1 is reloading.
            adapter.setLoadMoreEnabled(false);
        }
        page = 1;
        // loadData zips history page 1 with the current diagnosis. An empty diagId is sent as 0,
        // e.g. "" gives 0L and "57" gives 57L.
        loadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must happen before any load, since every request goes through repository.
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key matches newInstance; without arguments, inquiryDetail stays null.
            inquiryDetail = (InquiryDetailEntity) bundle.getSerializable("inquiry_detail");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chatting_cure_record_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The adapters and views are set up before the first load starts.
        initViews();
        loadData();
    }

    /**
     * The detail travels in the arguments Bundle, so onCreate can read it back, including after
     * Android recreates the fragment.
     */
    public static ChattingCureRecordFragment newInstance(@NonNull InquiryDetailEntity detailEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("inquiry_detail", detailEntity);
        ChattingCureRecordFragment recordFragment = new ChattingCureRecordFragment();
        recordFragment.setArguments(bundle);
        return recordFragment;
    }
}
