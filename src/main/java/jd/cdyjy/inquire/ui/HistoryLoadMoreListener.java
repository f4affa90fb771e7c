/*
 * Load-more handler for the history list. It disables pull-to-refresh, increments page and then
 * fetches that page. DetailRefreshEnabler turns refresh back on.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter.BaseQuickAdapter;

class HistoryLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    final FragmentInquiryHistoryDetail detail;

    HistoryLoadMoreListener(FragmentInquiryHistoryDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onLoadMoreRequested() {
        //不让下拉刷新
        detail.mSwipeRefreshLayout.setEnabled(false);
        // The page must be incremented before loadPatientDiagList runs, so that the call requests
        // the next page rather than the current one.
        detail.page++;
        detail.loadPatientDiagList();
    }
}
