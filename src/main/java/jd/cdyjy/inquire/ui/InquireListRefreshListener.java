package jd.cdyjy.inquire.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh reloads the list from its first page, for the list's current status.
 */
class InquireListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BaseInquireListFragment fragment;

    InquireListRefreshListener(BaseInquireListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.onLoadData(false, fragment.listStatus);
    }
}
