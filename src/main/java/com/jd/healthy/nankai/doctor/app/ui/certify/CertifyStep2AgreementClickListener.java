/*
 * Forwards clicks on the step-two agreement view to CertifyStep2.onClickAgreement. The debouncing
 * base class drops rapid repeat taps before doClick runs.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CertifyStep2AgreementClickListener extends DebouncingOnClickListener {
    final CertifyStep2_ViewBinding binding;
    final CertifyStep2 step;

    CertifyStep2AgreementClickListener(CertifyStep2_ViewBinding binding, CertifyStep2 step) {
        this.binding = binding;
        this.step = step;
    }

    @Override
    public void doClick(View v) {
        step.onClickAgreement();
    }
}
