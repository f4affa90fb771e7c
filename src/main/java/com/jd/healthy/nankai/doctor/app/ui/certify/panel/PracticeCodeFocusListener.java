/*
 * Logs a "Qualification_PracticeCode" page event each time the watched view gains focus. Losing
 * focus does nothing.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.view.View;

import app.doctor.util.PageStats;

class PracticeCodeFocusListener implements View.OnFocusChangeListener {

    final CertifyStep1Panel panel;

    PracticeCodeFocusListener(CertifyStep1Panel panel) {
        this.panel = panel;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            PageStats.trackEvent(panel.context, "Qualification_PracticeCode");
        }
    }

}
