/*
 * On a pull-to-refresh gesture, stops the refresh spinner at once and reloads the inquiry detail
 * through the detail activity.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final QuickInquiryDetailActivity activity;

    RefreshListener(QuickInquiryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.mRefreshLayout.setRefreshing(false);
        activity.loadInquiryDetail();
    }
}
