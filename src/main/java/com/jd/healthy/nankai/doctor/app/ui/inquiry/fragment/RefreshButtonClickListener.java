/*
 * Plain click handler that reloads ChattingCureRecordFragment through refreshData, the same call
 * RefreshListener makes for the swipe gesture.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import android.view.View;

class RefreshButtonClickListener implements View.OnClickListener {
    final ChattingCureRecordFragment fragment;

    RefreshButtonClickListener(ChattingCureRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.refreshData();
    }
}
