/*
 * Sends a debounced click to idCard2 on the held CertifyOnlinePanel; the binding reference is
 * stored alongside it, but the click handler never uses it.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CertifyOnlinePanelIdCard2Listener extends DebouncingOnClickListener {
    final CertifyOnlinePanel panel;
    final CertifyOnlinePanel_ViewBinding binding;

    CertifyOnlinePanelIdCard2Listener(CertifyOnlinePanel_ViewBinding binding, CertifyOnlinePanel panel) {
        this.binding = binding;
        this.panel = panel;
    }

    @Override
    public void doClick(View view) {
        panel.idCard2();
    }
}
