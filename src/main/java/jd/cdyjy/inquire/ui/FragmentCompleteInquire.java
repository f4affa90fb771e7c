/*
 * Shows the list of finished inquiries in a recycler view with paged loading, filling in the hooks
 * that BaseInquireListFragment calls. updateOrderLayout builds the adapter, and onLoadData resets
 * to page 1 and starts loadPage. Results come back through onListLoaded, which replaces the data
 * for the first page, or onListAppended, which adds later pages. Empty results and failures step
 * pageNo back by one and tell the adapter whether more rows can load.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.animation.MessageItemAnimator;

import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.inquire.broadcast.InquireBroadcasts;
import jd.cdyjy.inquire.ui.adapter.CompleteInquireRecyclerAdapter;
import app.doctor.util.PageStats;

public class FragmentCompleteInquire extends BaseInquireListFragment {
    CompleteInquireRecyclerAdapter adapter;

    /**
     * The adapter is created only here, so it stays null until updateOrderLayout runs; onLoadData
     * checks for that case.
     */
    private void initViews() {
        this.adapter = new CompleteInquireRecyclerAdapter(getContext(), this.mRecyclerView, null);
        this.adapter.setLoadAnimation(new MessageItemAnimator());
        this.adapter.setOnLoadMoreListener(new LoadMoreListener(this));
        this.mRecyclerView.setAdapter(this.adapter);
    }

    @Override // jd.cdyjy.inquire.ui.BaseInquireListFragment
    public void updateOrderLayout() {
        super.updateOrderLayout();
        initViews();
    }

    @Override // jd.cdyjy.inquire.ui.BaseInquireListFragment
    void loadContent() {
        // Here loading more content just ends load-more at once, with no fetch.
        this.adapter.loadMoreEnd();
    }

    @Override // jd.cdyjy.inquire.ui.BaseInquireListFragment
    public void onFirstLoad() {
        // A failed first load steps pageNo back by one and marks the adapter's load-more as
        // failed.
        this.pageNo--;
        this.adapter.loadMoreFail();
    }

    @Override // jd.cdyjy.inquire.ui.BaseInquireListFragment
    public void onListAppended(List<InquireBean> list) {
        this.adapter.removeEmptyView();
        // An empty or null page counts as the end of the list: load-more stops and pageNo steps
        // back by one.
        if (list == null || list.size() == 0) {
            this.adapter.loadMoreEnd();
            this.pageNo--;
        } else {
            this.adapter.loadMoreComplete();
            this.adapter.addData((ArrayList<InquireBean>) list);
        }
    }

    @Override // jd.cdyjy.inquire.ui.BaseInquireListFragment
    public void onTodoCount(int i) {
        // The count is passed on by broadcast, so other screens can show the number of finished
        // inquiries.
        InquireBroadcasts.sendUpdateCompleteInquireCount(getContext(), i);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a page event each time this list becomes visible.
        PageStats.trackEvent(getContext(), "Inquiry_InquiryFinished");
    }

    @Override // jd.cdyjy.inquire.ui.BaseInquireListFragment
    public void onRetry() {
        this.pageNo--;
        this.adapter.loadMoreFail();
        // On retry, the error view replaces the list content.
        this.adapter.setEmptyView(this.errorView);
    }

    @Override // jd.cdyjy.inquire.ui.BaseInquireListFragment
    public void onPageReset() {
        // Refresh is turned back on through the UI thread now, and CompleteRefreshRunnable runs
        // 1000 ms later on the fragment's root view.
        runOnUi(new EnableRefreshRunnable(this));
        this.mView.postDelayed(new CompleteRefreshRunnable(this), 1000L);
    }

    @Override // jd.cdyjy.inquire.ui.BaseInquireListFragment
    public void onListLoaded(List<InquireBean> list) {
        // With no rows, the old data is cleared and the empty view is shown; for example, pageNo
        // goes from 1 back to 0.
        if (list == null || list.size() == 0) {
            this.pageNo--;
            this.adapter.clearData();
            this.adapter.loadMoreEnd();
            this.adapter.setEmptyView(this.emptyView);
            return;
        }
        this.adapter.removeEmptyView();
        this.adapter.loadMoreComplete();
        this.adapter.setNewData((ArrayList<InquireBean>) list);
    }

    @Override // jd.cdyjy.inquire.ui.BaseInquireListFragment
    public void onLoadData(boolean showDialog, int statusType) {
        // A full load always starts again from page 1, with load-more switched off while that page
        // loads.
        this.pageNo = 1;
        this.listStatus = statusType;
        BaseQuickAdapter baseQuickAdapter = this.adapter;
        if (baseQuickAdapter != null) {
            baseQuickAdapter.setLoadMoreEnabled(false);
            this.adapter.setPosition(this.listStatus);
        }
        if (showDialog) {
            showRequestDialog();
        }
        loadPage(this.listStatus);
    }

    @Override // jd.cdyjy.inquire.ui.BaseInquireListFragment
    public int getStatusType() {
        return 2;
    }

    @Override // jd.cdyjy.inquire.ui.BaseInquireListFragment
    public int getEmptyTextRes() {
        return R.string.app_no_finished_empty_content;
    }
}
