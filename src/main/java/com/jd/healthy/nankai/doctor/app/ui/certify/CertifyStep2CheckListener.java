/*
 * Copies the step-two checkbox state into its panel's hasLoadedImages flag, then asks the panel to
 * recompute whether submitting is allowed, so the submit control follows the checkbox on every
 * toggle.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.widget.CompoundButton;

import com.jd.healthy.nankai.doctor.app.ui.certify.panel.CertifyStep2Panel;

class CertifyStep2CheckListener implements CompoundButton.OnCheckedChangeListener {
    final CertifyStep2 step;

    CertifyStep2CheckListener(CertifyStep2 step) {
        this.step = step;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CertifyStep2Panel panel = step.panel;
        panel.hasLoadedImages = isChecked;
        // This must come after the flag is written, or the panel would judge the submit state from
        // the old value.
        panel.refreshSubmitState();
    }
}
