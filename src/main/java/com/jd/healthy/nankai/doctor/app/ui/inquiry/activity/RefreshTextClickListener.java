/*
 * Debounced click handler for the refresh text that passes the clicked view to
 * QuickInquiryListActivity.refreshData, the same call the refresh button handler makes, so both
 * controls share one path.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RefreshTextClickListener extends DebouncingOnClickListener {
    final QuickInquiryListActivity_ViewBinding binding;
    final QuickInquiryListActivity activity;
    RefreshTextClickListener(QuickInquiryListActivity_ViewBinding binding, QuickInquiryListActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }
    @Override
    public void doClick(View view) {
        activity.refreshData(view);
    }
}
