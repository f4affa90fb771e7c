/*
 * Lists refused consultations in a paged RecyclerView with pull-to-refresh, load-more, and empty
 * and error views. The layout is inflated once and reused, while onViewCreated rebuilds the
 * adapter and reloads page 1 of the service type held in position. Each load sends
 * DiagListProtocol with a fixed diagStu of 14, the login pin, the service type and the page, and
 * RefusedInquireResponseListener receives the protocol together with its parameters.
 */
package jd.cdyjy.inquire.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.doctor.util.PageStats;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.animation.MessageItemAnimator;

import jd.cdyjy.inquire.diagnosis.protocol.DiagListProtocol;
import jd.cdyjy.inquire.ui.adapter.RefusedInquireRecyclerAdapter;
import jd.cdyjy.jimcore.core.http.HttpType;

/**
 * 已拒绝问诊
 */
@Deprecated
public class FragmentRefusedInquire extends BaseFragment {
    private static final String TAG = "FragmentRefusedInquire";
    SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    RefusedInquireRecyclerAdapter adapter;

    /**
     * Kept across view recreation by onCreateView.
     */
    View mView;
    private final int pageSize = 10;
    /**
     * Reset to 1 by reloadData before each fresh load.
     */
    int page = 1;
    private View refreshActionView;
    View errorView;
    /**
     * Service type of the list last loaded; onViewCreated reloads with it, 0 the first time.
     */
    int position = 0;

    View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With the view reused, onViewCreated can meet a RecyclerView that already holds its
        // decoration.
        if (mView == null) {
            mView = inflater.inflate(R.layout.ddtl_fragment_refused_inquire, container, false);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStats.trackEvent(getContext(),"Inquiry_RefusedInquiry");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new RefusedInquireRefreshListener(this));
        recyclerView = view.findViewById(R.id.recyclerView);
        // The reused RecyclerView keeps its decorations, so one is added only the first time and
        // never stacked.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RefusedInquireItemDecoration(this));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter is built each time, replacing any rows shown before.
        adapter = new RefusedInquireRecyclerAdapter(getContext(), recyclerView, null);
        adapter.setLoadAnimation(new MessageItemAnimator());
        adapter.setOnLoadMoreListener(new RefusedInquireLoadMoreListener(this));
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.ddtl_layout_inquire_list_empty, (ViewGroup) recyclerView.getParent(),false);
        ((TextView)emptyView.findViewById(R.id.emptyNotice)).setText("暂无已拒诊的患者");
        errorView = LayoutInflater.from(getContext()).inflate(R.layout.ddtl_layout_inquire_list_error, (ViewGroup) recyclerView.getParent(),false);
        refreshActionView = errorView.findViewById(R.id.actionRefresh);
        refreshActionView.setOnClickListener(new RetryClickListener(this));

        recyclerView.setAdapter(adapter);

        // 刷新列表
        reloadData(false, position);
    }

    void loadRefusedList(int serviceType) {
        DiagListProtocol.Param param = new DiagListProtocol.Param();
        param.pin = ClientUtils.getLoginHelper().getPin();
        param.diagStu = 14;
        param.serviceType = serviceType;
        // The page goes out as a string, pageSize as the int 10.
        param.pageNo = String.valueOf(page);
        param.pageSize = pageSize;
        DiagListProtocol protocol = new DiagListProtocol();
        protocol.setParams(HttpType.APPID,HttpType.DATA_TYPE,param);
        // The listener receives both the protocol and this param object.
        protocol.setOnEventInThreadListener(new RefusedInquireResponseListener(this, protocol, param));
        protocol.execute();
    }

    public void reloadData(boolean showRequestDialog, int type) {
        // Load-more is switched off while the list restarts at page 1 of the given type.
        adapter.setLoadMoreEnabled(false);
        position = type;
        page = 1;
        if (showRequestDialog) showRequestDialog();
        loadRefusedList(position);
    }
}
