/*
 * Sends debounced clicks on the success screen's post view to CertifySuccessPopActivity.onPost, so
 * a quick double tap produces a single call.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CertifySuccessPostClickListener extends DebouncingOnClickListener {
    final CertifySuccessPopActivity_ViewBinding binding;
    final CertifySuccessPopActivity activity;

    CertifySuccessPostClickListener(CertifySuccessPopActivity_ViewBinding binding, CertifySuccessPopActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onPost();
    }
}
