/*
 * Forwards a click to CertifyAdept.postStep2; ButterKnife's debouncing base class ignores repeat
 * clicks that arrive in quick succession, so one rapid double tap yields one postStep2 call.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CertifyAdeptStep2ClickListener extends DebouncingOnClickListener {
    final CertifyAdept adept;
    final CertifyAdept_ViewBinding binding;

    CertifyAdeptStep2ClickListener(CertifyAdept_ViewBinding binding, CertifyAdept adept) {
        this.binding = binding;
        this.adept = adept;
    }

    @Override
    public void doClick(View v) {
        adept.postStep2();
    }
}
