/*
 * Connects the SwipeRefreshLayout gesture to ChattingCureRecordFragment.refreshData, the same
 * reload the refresh button triggers.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ChattingCureRecordFragment fragment;

    RefreshListener(ChattingCureRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.refreshData();
    }
}
