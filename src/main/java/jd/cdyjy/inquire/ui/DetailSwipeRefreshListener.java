/*
 * Pull-to-refresh handler for the history detail. Each swipe calls refreshList(false), the same
 * call RefreshClickListener makes on a click.
 */
package jd.cdyjy.inquire.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class DetailSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final FragmentInquiryHistoryDetail detail;

    DetailSwipeRefreshListener(FragmentInquiryHistoryDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onRefresh() {
        detail.refreshList(false);
    }
}
