/*
 * Routes a debounced click to postStep2 on the held CertifyOnline screen; the binding field is
 * kept, but this listener never reads it.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CertifyOnlineStep2Listener extends DebouncingOnClickListener {
    final CertifyOnline online;
    final CertifyOnline_ViewBinding binding;

    CertifyOnlineStep2Listener(CertifyOnline_ViewBinding binding, CertifyOnline online) {
        this.binding = binding;
        this.online = online;
    }

    @Override
    public void doClick(View view) {
        online.postStep2();
    }
}
