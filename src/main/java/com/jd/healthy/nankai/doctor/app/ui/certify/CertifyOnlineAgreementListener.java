/*
 * Forwards a debounced click to onClickAgreement on the held CertifyOnline screen; the binding
 * reference is stored alongside it, but doClick never reads it.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CertifyOnlineAgreementListener extends DebouncingOnClickListener {
    final CertifyOnline online;
    final CertifyOnline_ViewBinding binding;

    CertifyOnlineAgreementListener(CertifyOnline_ViewBinding binding, CertifyOnline online) {
        this.binding = binding;
        this.online = online;
    }

    @Override
    public void doClick(View view) {
        online.onClickAgreement();
    }
}
