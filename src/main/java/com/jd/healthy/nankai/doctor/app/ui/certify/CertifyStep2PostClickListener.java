/*
 * Forwards debounced clicks on the step-two post view to CertifyStep2.postStep2, so a quick double
 * tap starts one submission, not two.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CertifyStep2PostClickListener extends DebouncingOnClickListener {
    final CertifyStep2_ViewBinding binding;
    final CertifyStep2 step;

    CertifyStep2PostClickListener(CertifyStep2_ViewBinding binding, CertifyStep2 step) {
        this.binding = binding;
        this.step = step;
    }

    @Override
    public void doClick(View v) {
        step.postStep2();
    }
}
