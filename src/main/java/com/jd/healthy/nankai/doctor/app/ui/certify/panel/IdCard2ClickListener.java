/*
 * Forwards clicks on the second ID card view to CertifyStep2Panel.idCard2.
 * DebouncingOnClickListener drops rapid repeat taps before doClick runs.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class IdCard2ClickListener extends DebouncingOnClickListener {
    final CertifyStep2Panel_ViewBinding binding;
    final CertifyStep2Panel panel;

    IdCard2ClickListener(CertifyStep2Panel_ViewBinding binding, CertifyStep2Panel panel) {
        this.binding = binding;
        this.panel = panel;
    }

    @Override
    public void doClick(View v) {
        panel.idCard2();
    }
}
