/*
 * Debounced click handler that forwards a tap on the title field to
 * CertifyStep1Panel.clickZhichen. The ButterKnife base class filters out rapid repeat clicks.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ZhichengClickListener extends DebouncingOnClickListener {

    final CertifyStep1Panel_ViewBinding binding;
    final CertifyStep1Panel panel;

    ZhichengClickListener(CertifyStep1Panel_ViewBinding binding, CertifyStep1Panel panel) {
        this.binding = binding;
        this.panel = panel;
    }

    @Override
    public void doClick(View v) {
        panel.clickZhichen();
    }

}
