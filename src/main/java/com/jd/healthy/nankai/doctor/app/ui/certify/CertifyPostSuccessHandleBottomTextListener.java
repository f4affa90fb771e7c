/*
 * Passes a click to onClickHandleBottomText2 on the held CertifyPostSuccessActivity;
 * DebouncingOnClickListener ignores repeated clicks in quick succession, and the stored binding is
 * never read.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CertifyPostSuccessHandleBottomTextListener extends DebouncingOnClickListener {
    final CertifyPostSuccessActivity activity;
    final CertifyPostSuccessActivity_ViewBinding binding;

    CertifyPostSuccessHandleBottomTextListener(CertifyPostSuccessActivity_ViewBinding binding, CertifyPostSuccessActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClickHandleBottomText2();
    }
}
