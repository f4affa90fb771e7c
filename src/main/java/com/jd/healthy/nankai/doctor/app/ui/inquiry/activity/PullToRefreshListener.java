/*
 * On a swipe-to-refresh gesture, requests the next page of the quick inquiry list and then stops
 * the refresh spinner straight away.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class PullToRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final QuickInquiryListActivity activity;
  PullToRefreshListener(QuickInquiryListActivity activity) {
      this.activity = activity;
  }

    @Override
    public void onRefresh() {
        // Post-increment passes the current page number, then advances the counter by one.
        activity.loadList(activity.page++);
        activity.mSwipeRefreshLayout.setRefreshing(false);
    }
}
