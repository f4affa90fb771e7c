/*
 * Provides the shared base for the inquiry list screens, which differ in status type, empty text
 * and hooks. The root view is inflated once and reused whenever the view is recreated. On the
 * first onViewCreated it builds the empty and error views and starts a five-second refresh timer,
 * and every view creation updates the order layout and calls onLoadData. Local notifications with
 * the keys "message_as_read", "inquire_reject" and "inquiring" lead to onLoadStart or onLoadData,
 * and onResume updates the register notice from the doctor's certification state. Page results are
 * handled by InquirePageSubscriber, and updateCounts passes the page counts to the count hooks
 * chosen by getStatusType.
 */
package jd.cdyjy.inquire.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.doctor.util.PageStats;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquirePageEntity;
import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.InquireRepository;
import com.jd.healthy.nankai.doctor.app.api.home.DocState;
import com.jd.healthy.nankai.doctor.app.api.home.DocStateHelper;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.home.HomeAuditLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import javax.inject.Inject;

import jd.cdyjy.inquire.data.model.ItemListEntity;
import jd.cdyjy.inquire.ui.adapter.InquireBeanBaseRecyclerAdapter;
import jd.cdyjy.inquire.ui.adapter.WaitingInquireRecyclerAdapter;

public abstract class BaseInquireListFragment extends BaseFragment {

    final int PAGE_SIZE = 10;
    /**
     * Sent as the page argument of the list request in loadPage.
     */
    int pageNo = 1;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Inject
    InquireRepository inquireRepository;

    @Inject
    CertifyRepository certifyRepository;

    View mView;
    View emptyView;
    View registerNoticeView;
    View registerActionView;
    View errorView;
    View refreshActionView;

    /**
     * Passed as the page argument each time onLoadData is called from this class.
     */
    int listStatus = 0;

    /**
     * Created in onCreate and cancelled in onDestroy; startPolling schedules tasks on it.
     */
    Timer refreshTimer;

    public FrameLayout orderLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The first inflated view is kept and returned again on later calls, but binding is
        // repeated each time so the bound fields point at it.
        if (mView == null) {
            mView = inflater.inflate(R.layout.ddtl_fragment_waiting_inquire, container,
                    false);
        }
        ButterKnife.bind(this, mView);
        return mView;
    }

    public void loadPage(int offset) {
        InquireRepository inquireRepository = this.inquireRepository;
        // Before injection the repository is null, so the call does nothing.
        if (inquireRepository == null) {
            return;
        }
        // Requests 10 items from the given offset for this fragment's status type and page number.
        inquireRepository.getInquireList(getStatusType(), offset, 10, pageNo).subscribe(new InquirePageSubscriber(this));
    }

    public int getStatusType() {
        return 1;
    }


    public void onLoadStart(int offset, boolean reset) {

    }

    public void onLoadData(boolean fromCache, int page) {
        // By default, loading only refreshes the doctor's audit information; subclasses add the
        // list loading.
        checkCertify();
    }

    private void initViews() {
        mSwipeRefreshLayout.setOnRefreshListener(new InquireListRefreshListener(this));
        mRecyclerView.addItemDecoration(new InquireListItemDecoration(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        emptyView = LayoutInflater.from(getContext())
                .inflate(R.layout.ddtl_layout_inquire_list_empty, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) emptyView.findViewById(R.id.emptyNotice)).setText(getEmptyTextRes());
        registerNoticeView = emptyView.findViewById(R.id.registerNotice);
        registerActionView = emptyView.findViewById(R.id.actionRegister);
        registerActionView.setOnClickListener(new QualificationClickListener(this));

        errorView = LayoutInflater.from(getContext())
                .inflate(R.layout.ddtl_layout_inquire_list_error, (ViewGroup) mRecyclerView.getParent(), false);
        refreshActionView = errorView.findViewById(R.id.actionRefresh);
        refreshActionView.setOnClickListener(new ReloadClickListener(this));
    }

    // counts the items whose state is 0
    private int countZeroStateItems(ItemListEntity entity) {
        int count = 0;
        // A null entity or a null or empty item list gives 0; for example, items with states 0, 2
        // and 0 give 2.
        if (entity != null) {
            ArrayList<ItemListEntity.Item> items = entity.items;
            if (items != null && !items.isEmpty()) {
                for (ItemListEntity.Item item : entity.items) {
                    if (item.state == 0) {
                        count++;
                    }
                }
                return count;
            }
        }
        return 0;
    }

    public int getEmptyTextRes() {
        return R.string.app_no_waiting_empty_content;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onTodoCount(int count) {

    }

    public boolean isOrderLayoutVisible() {
        return false;
    }

    public void updateOrderLayout() {
        // Looked up in mView on each call, so mView must already exist; it is hidden unless a
        // subclass returns true from isOrderLayoutVisible.
        orderLayout = mView.findViewById(R.id.nk_inquire_order_layout);
        orderLayout.setVisibility(isOrderLayoutVisible() ? View.VISIBLE : View.GONE);
    }

    public void onDoingCount(int count) {

    }

    public void onFinishedCount(int count) {

    }

    public void onRetry() {

    }

    abstract void loadContent();

    public void onRefresh() {
    }

    public void onFirstLoad() {
        onRetry();
    }

    public void onPageReset() {

    }

    public void refreshStateAndTrack() {
        updateNoticeVisibility();
        PageStats.trackEvent(getContext(), "Inquiry_WaitingForInquiry");
    }

    public void startPolling() {
        // The first run comes 5000 ms after scheduling and then every 5000 ms, on the Timer's own
        // background thread rather than the main thread.
        refreshTimer.schedule(new RefreshTimerTask(this), 5000, 5000);
    }

    public void updateNoticeVisibility() {
        // The notice and its register action are shown only when the doctor state index lies
        // inside either inclusive range, DONE_NOT_NOT to DONE_NOT_FAILED or DONE_FAILED_NOT to
        // DONE_FAILED_FAILED.
        if ((DocStateHelper.getState() >= DocState.DONE_NOT_NOT.index &&
                DocStateHelper.getState() <= DocState.DONE_NOT_FAILED.index) ||
                (DocStateHelper.getState() >= DocState.DONE_FAILED_NOT.index &&
                        DocStateHelper.getState() <= DocState.DONE_FAILED_FAILED.index)) {
            registerNoticeView.setVisibility(View.VISIBLE);
            registerActionView.setVisibility(View.VISIBLE);
        } else {
            registerNoticeView.setVisibility(View.GONE);
            registerActionView.setVisibility(View.GONE);
        }
    }

    public void onListLoaded(List<InquireBean> items) {

    }

    public void onListAppended(List<InquireBean> items) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);

        refreshTimer = new Timer();
    }

    @Override
    public void onLocalNotify(Intent intent) {
        super.onLocalNotify(intent);
        // Acts only while the local receiver is registered; the kind of notification comes from
        // the "key" extra.
        if (receiverRegistered) {
            String action = intent.getStringExtra("key");
            switch (action) {
                case "message_as_read":
                    String uuid = intent.getStringExtra("value");
                    int type = intent.getIntExtra("value2", -1);
                    // "message_as_read" passes the "value2" extra, or -1 if it is missing, as the
                    // offset, with reset set to true.
                    this.onLoadStart(type, true);
                    break;
                case "inquire_reject":
                    onLoadData(false, listStatus);
                    break;
                case "inquiring":
                    onLoadData(false, listStatus);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateNoticeVisibility();
        refreshStateAndTrack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops the polling tasks when the fragment is destroyed.
        refreshTimer.cancel();
    }

    public void checkCertify() {
        HomeAuditLoader.loadAuditInfo(certifyRepository, getActivity(), null);
    }

    public InquireBeanBaseRecyclerAdapter createAdapter() {
        return new WaitingInquireRecyclerAdapter(getContext(), mRecyclerView, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // emptyView is null only before the first initViews, so listeners, the extra views and
        // polling are set up once per instance even though the view can be created again.
        if (emptyView == null) {
            initViews();
            startPolling();
        }
        updateOrderLayout();
        // Every view creation reloads data, including when the reused view is shown again.
        onLoadData(false, listStatus);
    }

    public void updateCounts(InquirePageEntity pageEntity) {
        // Only status types 0, 1 and 2 report a count, and a null page entity reports 0.
        switch (getStatusType()) {
            case 0:
                onFinishedCount(pageEntity != null ? pageEntity.todoDiagNum : 0);
                break;
            case 1:
                onDoingCount(pageEntity != null ? pageEntity.doingDiagNum : 0);
                break;
            case 2:
                onTodoCount(pageEntity != null ? pageEntity.finishedDiagNum : 0);
                break;
        }
    }
}
