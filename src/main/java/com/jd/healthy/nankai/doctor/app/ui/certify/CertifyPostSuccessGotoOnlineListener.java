/*
 * Turns a debounced click into a call to gotoOnlineCertify on the held CertifyPostSuccessActivity;
 * the stored binding reference is not used by doClick.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CertifyPostSuccessGotoOnlineListener extends DebouncingOnClickListener {
    final CertifyPostSuccessActivity activity;
    final CertifyPostSuccessActivity_ViewBinding binding;

    CertifyPostSuccessGotoOnlineListener(CertifyPostSuccessActivity_ViewBinding binding, CertifyPostSuccessActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.gotoOnlineCertify();
    }
}
