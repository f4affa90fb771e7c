/*
 * Sends a debounced click to returnToHome on the held CertifyPostSuccessActivity; the binding
 * field only keeps a reference and plays no part in handling the click.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CertifyPostSuccessHomeListener extends DebouncingOnClickListener {
    final CertifyPostSuccessActivity activity;
    final CertifyPostSuccessActivity_ViewBinding binding;

    CertifyPostSuccessHomeListener(CertifyPostSuccessActivity_ViewBinding binding, CertifyPostSuccessActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.returnToHome();
    }
}
