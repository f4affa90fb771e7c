/*
 * Debounced click handler for the refresh button that passes the clicked view to
 * QuickInquiryListActivity.refreshData, the same call the refresh text handler makes, so both
 * controls share one refresh path.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RefreshButtonClickListener extends DebouncingOnClickListener {
    final QuickInquiryListActivity_ViewBinding binding;
    final QuickInquiryListActivity activity;
    RefreshButtonClickListener(QuickInquiryListActivity_ViewBinding binding, QuickInquiryListActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }
    @Override
    public void doClick(View view) {
        activity.refreshData(view);
    }
}
