/*
 * Records the Qualification_Name tracking event each time the watched view of CertifyStep1Panel
 * gains focus, and records nothing when it loses focus.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.view.View;

import app.doctor.util.PageStats;

class NameFocusListener implements View.OnFocusChangeListener {
    final CertifyStep1Panel panel;
    NameFocusListener(CertifyStep1Panel panel) {this.panel = panel;}

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            PageStats.trackEvent(panel.context, "Qualification_Name");
        }
    }
}
