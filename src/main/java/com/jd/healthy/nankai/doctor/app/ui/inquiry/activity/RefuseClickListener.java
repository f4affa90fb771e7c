/*
 * Debounced click handler that calls InquiryDetailActivity.refuseInquiry, so rapid repeated taps
 * on the refuse control are filtered before they reach the activity.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RefuseClickListener extends DebouncingOnClickListener {
    final InquiryDetailActivity_ViewBinding binding;
    final InquiryDetailActivity activity;
    RefuseClickListener(InquiryDetailActivity_ViewBinding binding, InquiryDetailActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }
    @Override
    public void doClick(View view) {
        activity.refuseInquiry();
    }
}
