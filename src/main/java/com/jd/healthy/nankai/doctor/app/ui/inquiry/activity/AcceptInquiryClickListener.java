/*
 * Forwards a click on its view to QuickInquiryDetailActivity.onAcceptInquiry() through the
 * DebouncingOnClickListener base, which drops clicks that arrive right after one it has just
 * handled.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AcceptInquiryClickListener extends DebouncingOnClickListener {
    final QuickInquiryDetailActivity_ViewBinding bindingRef;
    final QuickInquiryDetailActivity activity;

    AcceptInquiryClickListener(QuickInquiryDetailActivity_ViewBinding bindingRef,
                               QuickInquiryDetailActivity activity) {
        this.bindingRef = bindingRef;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onAcceptInquiry();
    }
}
