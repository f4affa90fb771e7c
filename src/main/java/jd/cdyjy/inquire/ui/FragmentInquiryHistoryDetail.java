/*
 * Shows one patient's consultation history as a paged list and lets the doctor act on each entry:
 * accept, reject, finish, call back, write or view prescriptions, or open the chat. onCreate
 * injects the repositories and reads the consultation from the arguments. onViewCreated wires the
 * list and runs refreshList, which zips the first history page with the current diagnosis and then
 * reloads audit info. Each row callback records its row with setSelected, so onActivityResult can
 * update selectedInquire once the finish or refuse screen returns. A Timer created in onCreate
 * runs DetailRefreshTimerTask every 5000 ms until onDestroy cancels it.
 */
package jd.cdyjy.inquire.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.api.Bean.Patient;
import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.InquireRepository;
import com.jd.healthy.nankai.doctor.app.api.home.HomeDoctorAuditInfo;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.home.AuditCallback;
import com.jd.healthy.nankai.doctor.app.home.HomeAuditLoader;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.ChattingActivity;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.animation.ListItemAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import javax.inject.Inject;

import jd.cdyjy.inquire.broadcast.InquireBroadcasts;
import jd.cdyjy.inquire.diagnosis.protocol.CallBackProtocol;
import jd.cdyjy.inquire.diagnosis.protocol.SetUnreadToReadProtocol;
import jd.cdyjy.inquire.ui.adapter.PatientInquireHistoryRecyclerAdapter;
import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.inquire.util.DialogUtil;
import jd.cdyjy.jimcore.core.http.HttpType;

/**
 * 问诊详情界面
 */
public class FragmentInquiryHistoryDetail extends BaseFragment implements
        View.OnClickListener,
        PatientInquireHistoryRecyclerAdapter.InquireHandleInterface, AuditCallback {
    /**
     * While this is null, an empty first page shows emptyView; onAcceptSuccess reads its id.
     */
    Patient patient;
    /**
     * The consultation from the arguments; its patient and diagnosis ids drive every request.
     */
    InquireBean inquire;
    /**
     * Created in onCreate and cancelled in onDestroy; a cancelled Timer cannot take new tasks.
     */
    private Timer timer;
    /**
     * Set once polling is scheduled, so later startPolling calls return early.
     */
    private boolean polling = false;

    public static final String INQUIRE_KEY_ARG = "INQUIRE_KEY";
    public static final String POSITION_KEY_ARG = "POSITION_KEY";
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)

    RecyclerView mRecyclerView;
    View mView;

    private View registerNoticeView;
    private View registerActionView;
    private View emptyView;
    private View errorView;
    /**
     * Items requested per page; page counts from 1 and refreshList resets it.
     */
    private final int pageSize = 10;
    int page = 1;
    private View refreshActionView;
    PatientInquireHistoryRecyclerAdapter historyAdapter;

    /**
     * Set when an accept request starts; acceptDiag returns early while it is true.
     */
    boolean accepting = false;

    /**
     * Row index taken from the arguments, -1 when the key is absent.
     */
    int position;

    /**
     * The row whose action was tapped last; onActivityResult changes this entry.
     */
    private InquireBean selectedInquire;
    private int selectedPosition;

    @Inject
    InquireRepository inquireRepository;
    @Inject
    CertifyRepository certifyRepository;
    /**
     * Request codes for the refuse and finish screens; onActivityResult also handles code 3.
     */
    private static final int REQUEST_CODE_CHAT = 1;
    private static final int REQUEST_CODE_END_DIAG = 2;

    private void initData() {
    }

    private void bindDetail(InquireBean detail) {
    }

    void loadPatientDiagList() {
        if (inquireRepository == null) return;
        // Requests the current page for this patient; InquiryRecordSubscriber receives the result.
        inquireRepository.getPatientDiagList(inquire.getPatientId(), pageSize, page).subscribe(new InquiryRecordSubscriber(this));
    }

    /**
     * The empty and error views are inflated against the RecyclerView's parent without being
     * attached, and are handed to the adapter later by showList and showErrorState.
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        historyAdapter = new PatientInquireHistoryRecyclerAdapter(getContext(), mRecyclerView, null);
        historyAdapter.setHandleListener(this);
        historyAdapter.setLoadAnimation(new ListItemAnimator());
        historyAdapter.setOnLoadMoreListener(new HistoryLoadMoreListener(this));
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.ddtl_layout_inquire_list_empty, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) emptyView.findViewById(R.id.emptyNotice)).setText(R.string.app_no_finished_empty_content);
        registerNoticeView = emptyView.findViewById(R.id.registerNotice);
        registerActionView = emptyView.findViewById(R.id.actionRegister);
        registerActionView.setOnClickListener(new HistoryQualificationClickListener(this));
        errorView = LayoutInflater.from(getContext()).inflate(R.layout.ddtl_layout_inquire_list_error, (ViewGroup) mRecyclerView.getParent(), false);
        refreshActionView = errorView.findViewById(R.id.actionRefresh);
        refreshActionView.setOnClickListener(new RefreshClickListener(this));

        mRecyclerView.setAdapter(historyAdapter);
    }

    private void initViews() {
        mSwipeRefreshLayout.setOnRefreshListener(new DetailSwipeRefreshListener(this));
        initRecyclerView();
        // onCreateView runs before onViewCreated and has already scheduled the task, so the
        // polling flag makes this call return at once.
        startPolling();

    }

    void clearList() {
        // Only ends load-more; rows already shown stay.
        historyAdapter.loadMoreEnd();
    }

    /** A load has ended: the pull-to-refresh and the request dialog stop. */
    void finishRefresh() {
        // The spinner is stopped only while it runs, and the view may not be bound yet.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);
        closeRequestDialog();
    }

    void showLoadError() {
        showErrorState();
    }

    private void startPolling() {
        // The first run is 5000 ms after scheduling, then every 5000 ms on the Timer thread.
        // Scheduling on a cancelled Timer throws IllegalStateException, so this must run before
        // onDestroy. The refresh task is scheduled only once per Timer.
        if (polling) return;
        polling = true;
        timer.schedule(new DetailRefreshTimerTask(this), 5000, 5000);
    }

    /**
     * Only a diagnosis with status 1 and isRead 0 is sent; InquiryHistoryDetailCallback receives
     * both this fragment and the protocol.
     */
    void markDiagRead() {
        // 标记已诊断的消息为已读
        if (inquire.getDiagStatus() == 1 && inquire.getIsRead() == 0) {
            SetUnreadToReadProtocol.Param param = new SetUnreadToReadProtocol.Param();
            param.diagId = String.valueOf(inquire.getDiagId());
            SetUnreadToReadProtocol protocol = new SetUnreadToReadProtocol();
            protocol.setParams("your.app.id", "diag", param);
            protocol.setOnEventListener(new InquiryHistoryDetailCallback(this, protocol));
            protocol.execute();
        }
    }

    /**
     * 接诊成功后Toast提示，并延时返回列表
     */
    void showAcceptSuccess() {
        ToastUtils.showToast(getContext(), R.string.app_inquire_accept_success_to_list);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the UI thread; FinishActivityRunnable runs 3000 ms later.
        new Handler().postDelayed(new FinishActivityRunnable(this), 3000);

    }

    void showLoadMoreError() {
        // Only the load-more footer shows failure; rows already shown stay.
        historyAdapter.loadMoreFail();
    }

    void showErrorState() {
        // Also replaces the list with errorView, whose refresh action is wired in
        // initRecyclerView.
        historyAdapter.loadMoreFail();
        historyAdapter.setEmptyView(errorView);
    }

    /**
     * rx zip waits for one item from each request before PatientMergeFunction runs, and the
     * combined stream fails as soon as either request fails.
     */
    private void loadPatientData() {
        // The page request, the current-diagnosis request and PatientMergeFunction are passed
        // together. The result goes to PatientRefreshSubscriber.
        rx.Observable.zip(
                inquireRepository.getPatientDiagList(inquire.getPatientId(), pageSize, page),
                inquireRepository.getPatientCurrentDiag(inquire.getPatientId(), inquire.getDiagId()),
                new PatientMergeFunction(this)
        ).subscribe(new PatientRefreshSubscriber(this));

    }

    private void loadCurrentDiag() {
        // Returns early before injection; PatientSubscriber receives the current diagnosis.
        if (inquireRepository == null) return;
        inquireRepository.getPatientCurrentDiag(inquire.getPatientId(), inquire.getDiagId()).subscribe(new PatientSubscriber(this));
    }

    void showRequestFailed() {
        // runOnUi lets this be called from a background callback.
        runOnUi(new RequestFailedToast(this));
    }

    void onTimerTick() {
        // Ticks can come before the list is built, hence the null check.
        if (historyAdapter != null)
            historyAdapter.refreshCountdown();
    }

    public FragmentInquiryHistoryDetail() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finish (code 2) with result 1 marks the stored row as status 11, redraws it and tells
        // the chat list, this list and other screens to refresh; any other finish result does
        // nothing.
        switch (requestCode){
            case REQUEST_CODE_END_DIAG:
                // 结束诊断完回调
                if (resultCode == 1) {
                    CommonUtil.cleanUnReadMsgState(selectedInquire);

                    // 更新当前患者诊断详情
                    selectedInquire.setDiagStatus(11);
                    historyAdapter.notifyDataSetChanged();
                    // 会话列表发出刷新通知
                    FragmentChatting.postRefreshEvent();
                    // 本列表更新一下
                    refreshList(false);
                    // 发出通知，通知对话窗口数据更新了
                    InquireBroadcasts.sendRefreshList(getContext());
                }
                break;
            case REQUEST_CODE_CHAT:
                // Refuse (code 1) with result 1 clears the row's unread state and broadcasts the
                // rejection; result 2 toasts any reason returned.
                if (1 == resultCode) {
                    // 拒绝接诊
                    CommonUtil.cleanUnReadMsgState(selectedInquire);

                    // 发出拒绝接诊通知给待接诊列表
                    InquireBroadcasts.sendInquireReject(getContext());

                    // Without result data only the rejection broadcast goes out, and this list is
                    // not refreshed.
                    if (data != null) {
                        // 刷新本列表
                        refreshList(false);


                        // 更新会话窗口
                        InquireBroadcasts.sendRefreshList(getContext());
                    }
                } else if (2 == resultCode) {
                    if (data != null) {
                        String reason = data.getStringExtra("reason");
                        if (!TextUtils.isEmpty(reason)) {
                            ToastUtils.showToast(getContext(), reason);
                        }
                    }
                }
                break;
            // Code 3 reloads whatever its result code is.
            case 3:
                FragmentChatting.postReloadEvent();
                refreshList(false);
                // 更新会话窗口
                InquireBroadcasts.sendRefreshList(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 被注入方法
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
        // A missing bundle or a value of the wrong type throws inside the try, which is caught and
        // ignored, leaving inquire null and position 0.
        Bundle bundle = getArguments();
        // The Timer must exist before onCreateView calls startPolling.
        timer = new Timer();
        try {
            inquire = (InquireBean) bundle.getSerializable(FragmentInquiryHistoryDetail.INQUIRE_KEY_ARG);
            position = bundle.getInt(FragmentInquiryHistoryDetail.POSITION_KEY_ARG, -1);
        } catch (Exception e) {

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused when the view is created again, so ButterKnife
        // binds only once.
        if (mView == null) {
            mView = inflater.inflate(R.layout.ddtl_fragment_inquiry_history_detail, container, false);
            ButterKnife.bind(this, mView);
        }

        // Runs on each view creation, but the polling flag schedules the task only the first time.
        startPolling();

        return mView;
    }

    @Override
    public void onDestroy() {
        dismissRequestDialog();
        // After cancel no further runs happen, and this Timer cannot be scheduled again.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStats.trackEvent(getContext(), "Inquiry_InquiryDetail");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must come before refreshList, which uses historyAdapter; true shows the
        // request dialog for this first load.
        initViews();
        initData();
        bindDetail(inquire);
        refreshList(true);
    }

    Dialog dialog;

    private void showCallBackDialog(final InquireBean inquire) {
        // Only one call-back dialog is kept: an earlier one is dismissed before the new one
        // replaces it.
        if (dialog != null) {
            dialog.dismiss();
        }
        InquireActionClickListener onOkClickListener = new InquireActionClickListener(this, inquire);
        HistoryDismissClickListener onCancelClickListener = new HistoryDismissClickListener(this);
        // Ok goes to InquireActionClickListener for this entry, cancel to
        // HistoryDismissClickListener.
        dialog = DialogUtil.showFixDialogWithOkCancel(getActivity(), getString(R.string.ddtl_call_back_again_tip), getString(R.string.ddtl_call_back_again), onOkClickListener, getString(R.string.ddtl_call_back_ok), onCancelClickListener, getString(R.string.ddtl_call_back_cancel));
    }

    private void setSelected(int position, InquireBean item) {
        selectedInquire = item;
        selectedPosition = position;
    }

    @Override
    public void onModifyPrescriptionClick(int position, InquireBean item) {
        setSelected(position, item);
        Navigator.openPouchForDiagnosis(getContext(), item.getDiagId());
    }

    /**
     * 回拨给该患者
     */
    @Override
    public void onCallBackClick(int position, InquireBean item) {
        setSelected(position, item);
        showCallBackDialog(item);
    }

    @Override
    public void onAcceptClick(int position, InquireBean item) {
        setSelected(position, item);
        acceptDiag(item);
    }

    @Override
    public void onIllnessDescriptionClick(int position, InquireBean item) {
        setSelected(position, item);
        // Opens another detail screen for the tapped entry and its row index.
        Navigator.openInquiryHistoryDetail(getContext(), item, position);
    }

    @Override
    public void onInquireDetailClick(int position, InquireBean item) {
        setSelected(position, item);
        ChattingActivity.startByDiagAndPatient(getActivity(), item.getDiagId(), item.getPatientId());
    }

    @Override
    public void onPrescriptionDetailClick(int position, InquireBean item) {
        setSelected(position, item);
        Navigator.openPouchForDiagnosis(getContext(), item.getDiagId());
    }

    @Override
    public void onWritePrescriptionClick(int position, InquireBean item) {
        setSelected(position, item);
        Navigator.openPrescriptionForInquiry(getContext(), item);
    }

    void showDiagList(List<InquireBean> data) {
        historyAdapter.loadMoreComplete();
        // If page 3 returns no items, page drops to 2, so page again names the last page that held
        // data, and load-more stops.
        if (data.size() == 0) {
            historyAdapter.loadMoreEnd();
            page--;
        } else {
            historyAdapter.removeEmptyView();
            // The cast requires the result list to be an ArrayList.
            historyAdapter.addData((ArrayList<InquireBean>) data);
        }
    }

    @Override
    public void onAuditLoaded(HomeDoctorAuditInfo info, Context context) {
    }

    @Override
    public void onAuditError(String msg, Context context) {
    }

    @Override
    public void onFinished() {
        HomeAuditLoader.loadAuditInfo(certifyRepository, getActivity(), null);
    }

    void showList(List<InquireBean> data) {
        // On an empty page the empty view replaces the list only while patient is null; load-more
        // ends either way.
        if (data.size() == 0) {
            if (patient == null) {
                historyAdapter.clearData();
                historyAdapter.setEmptyView(emptyView);
            }
            historyAdapter.loadMoreEnd();
        } else {
            historyAdapter.loadMoreComplete();
            historyAdapter.removeEmptyView();
            historyAdapter.addData((ArrayList<InquireBean>) data);
        }
    }

    void callBackPatient(final InquireBean item) {
        CallBackProtocol protocol = new CallBackProtocol();
        CallBackProtocol.Param param = new CallBackProtocol.Param();
        // The doctor is named by login pin and the entry by its diagnosis id; DetailFinishListener
        // handles the response.
        param.pin = ClientUtils.getLoginHelper().getPin();
        param.diagId = String.valueOf(item.getDiagId());
        protocol.setParams(HttpType.APPID, HttpType.DATA_TYPE, param);
        protocol.setOnEventListener(new DetailFinishListener(this, protocol));
        protocol.execute();
    }

    @Override
    public void onInquiryHistoryClick(int position, InquireBean item) {
        setSelected(position, item);
        ChattingActivity.startByDiagAndPatient(getActivity(), item.getDiagId(), item.getPatientId());
    }

    void refreshList(boolean isEnd) {
        if (historyAdapter != null){
            // Load-more is off during the reload, so scrolling cannot ask for page 2 while page 1
            // is pending.
            historyAdapter.setLoadMoreEnabled(false);
            historyAdapter.setPosition(0);
        }
        this.page = 1;
        if (isEnd) {
            showRequestDialog();
        }
        // getActivity() must be non-null here; the options menu is rebuilt before the data
        // request.
        getActivity().supportInvalidateOptionsMenu();
        loadPatientData();
        // onFinished then reloads the audit info alongside the list request.
        onFinished();
    }


    private void acceptDiag(InquireBean item) {
        // Returns early before injection or while an accept is in progress; accepting is not
        // cleared in this method.
        if (inquireRepository == null || accepting) return;
        accepting = true;
        // The in-progress broadcast is sent before the request result is known.
        InquireBroadcasts.sendInquiring(getContext());
        // The subscription is passed to addSubscription; InquireActionSubscriber receives the
        // result along with the entry.
        addSubscription(inquireRepository.accpetOrRejectDiag(item.getDiagId()).subscribe(new InquireActionSubscriber(this, item))
        );
    }

    @Override
    public void onFinishClick(int position, InquireBean item) {
        setSelected(position, item);
        // The result comes back to onActivityResult as REQUEST_CODE_END_DIAG.
        Navigator.startFinishInquiryFromFragment(this, item, REQUEST_CODE_END_DIAG);
    }

    @Override
    public void onRejectClick(int position, InquireBean item) {
        setSelected(position, item);
        // REQUEST_CODE_CHAT sends the refuse screen's result through the reject branch of
        // onActivityResult.
        Navigator.startRefuseInquireFromFragment(this, item, REQUEST_CODE_CHAT);
    }

    void onAcceptSuccess(long diagId) {
        ToastUtils.showToast(getContext(), R.string.app_inquire_accept_success);
        // patient must be set; its id is converted with Long.valueOf to open the chat, and this
        // activity finishes after starting it.
        ChattingActivity.startByDiagAndPatient(getActivity(), diagId, Long.valueOf(patient.id));
        getActivity().finish();
    }

}
