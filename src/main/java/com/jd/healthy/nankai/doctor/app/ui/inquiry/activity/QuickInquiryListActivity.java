/*
 * Shows the quick-inquiry list page by page from InquireRepository, switching between the list, an
 * empty state and a network-error frame. Loads start either from loadRunnable (start, restart,
 * refresh taps, delayed retries) or from reloadFromStart (swipe refresh, ReloadQuickInquiryEvent
 * over EventBus); both reset page to 1 before calling loadList. The loading flag lets only one
 * request run at a time, and page advances after each response while the reported count exceeds
 * it. A main-thread Handler carries both the five-second retry after a failure on an empty list
 * and the timed hiding of the top tips bar.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.HttpCode;
import com.jd.healthy.nankai.doctor.app.api.InquireRepository;
import com.jd.healthy.nankai.doctor.app.api.Bean.PageResponse;
import com.jd.healthy.nankai.doctor.app.Bean.QuickInquiryBean;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.ui.BaseToolbarActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter.QuickInquiryListAdapter;
import com.jd.healthy.nankai.doctor.app.util.AppLog;
import com.jd.healthy.nankai.doctor.app.util.SharedPrefUtils;
import com.jd.healthy.nankai.doctor.app.widgets.dialog.DialogFactory;

import app.util.DensityUtil;
import app.doctor.util.PageStats;
import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class QuickInquiryListActivity extends BaseToolbarActivity {
    private static final String TAG = "QuickInquiryListActivity";

    /**
     * Stored true the first time the guide dialog is opened, so showGuideDialog builds it at most
     * once per saved preferences.
     */
    private static final String QUICK_INQUIRY_GUIDE_KEY = "KEY_SHOW_QUICK_INQUIRY_GUIDE_20190531";

    private final int initialPage = 1;
    /**
     * Page the next loadList call sends; raised in onNext only while more pages remain.
     */
    int page = initialPage;
    /**
     * Set before the request and cleared only in onCompleted or onErrorCompleted, so a second
     * loadList during a request is refused.
     */
    boolean loading = false;

    /**
     * True when the guide was opened in this instance; onStart and onRestart then skip their
     * automatic load.
     */
    boolean guideShown;

    /**
     * Makes reportPageView log only its first call, whichever of the blank or normal events that
     * is.
     */
    private boolean pageReportPending = true;

    @Inject
    InquireRepository inquireRepository;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.fl_error_frame)
    FrameLayout mErrorFrameView;

    @BindView(R.id.iv_error_pic)
    ImageView mErrorFramePicView;

    @BindView(R.id.tv_error_tips)
    TextView mErrorFrameTipsView;

    @BindView(R.id.ll_top_tips_frame)
    View mTopTipsFrameView;

    @BindView(R.id.iv_top_tips_icon)
    ImageView mTopTipsIconView;

    @BindView(R.id.tv_top_tips_content)
    TextView mTopTipsIconContent;

    @BindView(R.id.iv_refresh)
    View touchRefreshView;

    QuickInquiryListAdapter adapter;

    Handler handler;

    public static final int RETRY_DELAY_MS = 5000;
    public static final int TOP_TIPS_DISPLAY_MS = 3000;

    /**
     * Retries are posted and cancelled by this exact instance, so handler.removeCallbacks in
     * cancelReload only matches while the same object is reused.
     */
    Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            page = initialPage;
            AppLog.debug(TAG, "reload list");
            loadList(page);
        }
    };

    private Runnable hideTopTipsRunnable = new Runnable() {
        @Override
        public void run() {
            mTopTipsFrameView.setVisibility(View.GONE);
        }
    };

    /**
     * Captured once in initContent; when false, onStart and onRestart do not load automatically.
     */
    boolean hasNetworkAtStart;

    /**
     * Registered in initContent and unregistered in onDestroy; it reacts when the network is lost
     * or comes back.
     */
    private BroadcastReceiver networkReceiver = new NetworkReceiver(this);

    /**
     * Example: an empty first page logs the blank event and clears the flag, so a later non-empty
     * page logs nothing.
     */
    final void reportPageView(boolean blankPage) {
        if (pageReportPending) {
            PageStats.trackEvent(this, blankPage ? "QuickAskListBlankPage" : "QuickAskListPage");
            pageReportPending = false;
        }
    }

    /**
     * The type is stored but onEventMainThread ignores it; every event causes a full reload.
     */
    public static class ReloadQuickInquiryEvent {
        public static final int TYPE_RELOAD = 1;
        /**
         * 问诊结束
         */
        public static final int TYPE_INQUIRY_CLOSED = 2;
        long type;

        public ReloadQuickInquiryEvent(int type) {
            this.type = type;
        }
    }

    public static void postReloadEvent(int type) {
        EventBus.getDefault().post(new ReloadQuickInquiryEvent(type));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inquiry_quick_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(networkReceiver);
    }

    /**
     * EventBus finds this handler by its onEventMainThread name and calls it on the main thread.
     */
    public void onEventMainThread(ReloadQuickInquiryEvent event) {
        reloadFromStart();
    }

    @Override
    protected int getToolbarStyle() {
        return 1;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.quick_inquiry_title;
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        // The bus registration and the receiver registration at the end are both undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        addToolbarInfoIcon();

        // Injection must run before any load, since loadList calls inquireRepository.
        DoctorHelperApplication.getAppComponent()
                .plus(new ApiModule())
                .inject(this);

        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        // Views must be bound before setupList and the error helpers touch them.
        ButterKnife.bind(this);

        handler = new Handler(Looper.getMainLooper());

        setupList();

        showGuideDialog();

        // Offline at start: both the top bar and the error frame show, and no list load is
        // attempted.
        hasNetworkAtStart = isNetworkConnected();
        if (!hasNetworkAtStart) {
            showTopNetworkError();
            showNetworkError();
        }

        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After a stop, Android calls onRestart and then onStart, so this asks for two loads; the
        // second is refused by the loading flag while the first request is running.
        if (hasNetworkAtStart && !guideShown) {
            runLoadRunnable();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (hasNetworkAtStart && !guideShown) {
            runLoadRunnable();
        }
    }

    private void runLoadRunnable() {
        loadRunnable.run();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a pending delayed retry is removed here; a request already in flight still
        // completes.
        cancelReload();
    }

    private void cancelReload() {
        handler.removeCallbacks(loadRunnable);
    }

    public void showQuickInquiryInfo() {
        Navigator.openQuickInquiryInfo(this);
    }

    private void addToolbarInfoIcon() {
        if (toolbar != null) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.ic_info_black);
            // Icon is 45dp square with 13dp padding on each side, placed at the toolbar end with a
            // 5dp end margin.
            imageView.setPadding(DensityUtil.dp2px(this, 13), DensityUtil.dp2px(this, 13), DensityUtil.dp2px(this, 13), DensityUtil.dp2px(this, 13));

            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(DensityUtil.dp2px(this, 45), DensityUtil.dp2px(this, 45), Gravity.END);
            layoutParams.setMarginEnd(DensityUtil.dp2px(this, 5));
            toolbar.addView(imageView, layoutParams);
            imageView.setOnClickListener(new UpdateToolbarClickListener(this));
        }
    }

    private void setupList() {
        adapter = new QuickInquiryListAdapter();
        adapter.setOnInquiryClickListener((listAdapter, position, inquiry) -> {
            QuickInquiryDetailActivity.start(this, inquiry);
            PageStats.trackEvent(this, "QuickAskEnterClick");
        });

        mRecyclerView.requestDisallowInterceptTouchEvent(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        // The spinner is cleared in the subscriber's completion callbacks, not here.
        mSwipeRefreshLayout.setOnRefreshListener(this::reloadFromStart);
    }

    /**
     * A missing ConnectivityManager or no active network both count as offline.
     */
    final boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }

        return false;
    }

    private void reloadFromStart() {
        page = initialPage;
        loadList(page);
    }

    @OnClick({R.id.iv_refresh, R.id.tv_touch_refresh})
    protected void refreshData(View view) {
        // Runs the reload directly on the main thread, not through the handler, and then logs
        // which of the two views was tapped.
        loadRunnable.run();

        if (view.getId() == R.id.tv_touch_refresh) {
            PageStats.trackEvent(this, "QuickAskBlankRefreshClick");
        } else if (view.getId() == R.id.iv_refresh) {
            PageStats.trackEvent(this, "QuickAskSuspendingRefreshClick");
        }
    }

    final void loadList(int sitePage) {
        // Offline calls also drop any queued retry, so the five-second retry chain stops until
        // another trigger starts a load; loading stays unchanged.
        if (!isNetworkConnected()) {
            cancelReload();
            return;
        }

        if (loading) {
            AppLog.debug(TAG, "重复启动加载列表任务，拒绝执行");
            return;
        }

        loading = true;

        // The page is sent modulo Short.MAX_VALUE (32767): page 5 stays 5, page 32768 becomes 1.
        int pageRemainder = sitePage % Short.MAX_VALUE;
        addSubscription(inquireRepository.getQuickInquiryList(pageRemainder)
                .subscribe(new DefaultErrorHandlerSubscriber<PageResponse<QuickInquiryBean>>() {
                    @Override
                    public void onCompleted() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        loading = false;
                    }

                    @Override
                    public void onErrorCompleted() {
                        mSwipeRefreshLayout.setRefreshing(false);

                        loading = false;

                        // Login-failure errors leave the screen as is; other errors show the top
                        // bar, and only when the list is empty also show the error frame, log a
                        // blank page and queue one retry.
                        if (getHttpExceptionCode() != HttpCode.HTTP_CODE_USER_LOGIN_FAILED) {
                            showTopNetworkError();

                            if (adapter.beans.size() <= 0) {
                                showNetworkError();

                                reportPageView(true);

                                // Removing first keeps at most one retry queued even if failures
                                // repeat.
                                cancelReload();
                                handler.postDelayed(loadRunnable, RETRY_DELAY_MS);
                            }
                        }
                    }

                    @Override
                    public void onNext(PageResponse<QuickInquiryBean> quickInquiryPageResponse) {
                        // Footer is shown first and hidden below once the last page is reached.
                        adapter.showFooter();
                        if (quickInquiryPageResponse != null && quickInquiryPageResponse.getList() != null) {

                            PageStats.trackEventValue(QuickInquiryListActivity.this, "QuickAskListShowCount", String.valueOf(quickInquiryPageResponse.getList().size()));

                            // This logical code opens the check screen instead of updating the
                            // list, although page may still advance below.
                            if (getLogicalCode() == HttpCode.HTTP_CODE_QUICK_INQUIRY_CHECK) {
                                QuickInquiryCheckActivity
                                        .start(QuickInquiryListActivity.this, getLogicalMsg());
                            } else if (page == 1) {
                                adapter.replaceAll(quickInquiryPageResponse.getList());
                                if (adapter.beans.size() <= 0) {
                                    showEmptyState();

                                    reportPageView(true);
                                } else {
                                    mErrorFrameView.setVisibility(View.GONE);

                                    reportPageView(false);
                                }
                            } else {
                                adapter.addAll(quickInquiryPageResponse.getList());
                            }

                            // Example: count 3 and page 1 gives page 2 for the next call; at page
                            // 3 the footer is hidden and page stays 3.
                            if (quickInquiryPageResponse.count > page) {
                                page++;
                            } else {
                                adapter.hideFooter();
                            }

                            // Only a positive count shows the timed refresh bar.
                            if (quickInquiryPageResponse.getModifyTipsNum() > 0) {
                                showRefreshCount(quickInquiryPageResponse.getModifyTipsNum());
                            }
                        }
                    }
                }));
    }

    private void showGuideDialog() {
        // The flag is saved before the dialog is built, so the guide is not offered again even if
        // creating it returns null.
        if (!SharedPrefUtils.getBoolean4(this, QUICK_INQUIRY_GUIDE_KEY)) {

            SharedPrefUtils.putBoolean(this, QUICK_INQUIRY_GUIDE_KEY, true);
            guideShown = true;

            Dialog dialog = DialogFactory.createQuickInquiryGuideDialog(this);
            if (dialog != null) {
                // The dismiss listener is attached only when the factory returns a dialog.
                dialog.setOnDismissListener(new DialogDismissListener(this));
            }
        }
    }

    /**
     * Empty state and network error share one frame and differ only in text and picture; whichever
     * helper ran last wins.
     */
    final void showEmptyState() {
        mErrorFrameView.setVisibility(View.VISIBLE);
        mErrorFrameTipsView.setText(R.string.tips_empty_data);
        mErrorFramePicView.setImageResource(R.drawable.ic_data_empty);
    }

    final void showNetworkError() {
        mErrorFrameView.setVisibility(View.VISIBLE);
        mErrorFrameTipsView.setText(R.string.tips_network_error);
        mErrorFramePicView.setImageResource(R.drawable.ic_network_error);
    }

    /**
     * Unlike showRefreshCount, this sets no hide timer of its own.
     */
    final void showTopNetworkError() {
        mTopTipsIconView.setImageResource(R.drawable.ic_top_tips_info);
        mTopTipsIconContent.setText(getString(R.string.tips_top_network_error));
        mTopTipsFrameView.setVisibility(View.VISIBLE);
    }

    final void showRefreshCount(int tipsNum) {
        // Cancelling the earlier hide gives each new count the full TOP_TIPS_DISPLAY_MS (3 s) on
        // screen.
        handler.removeCallbacks(hideTopTipsRunnable);

        mTopTipsIconView.setImageResource(R.drawable.ic_top_tips_notice);
        mTopTipsIconContent.setText(getString(R.string.tips_refresh_count_format, tipsNum));
        mTopTipsFrameView.setVisibility(View.VISIBLE);

        handler.postDelayed(hideTopTipsRunnable, TOP_TIPS_DISPLAY_MS);
    }

}
