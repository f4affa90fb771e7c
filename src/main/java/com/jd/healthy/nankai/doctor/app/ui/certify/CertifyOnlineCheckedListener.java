/*
 * Copies the checkbox state of CertifyOnline into panel.ready and immediately calls
 * updateSubmitButton, so the submit button is recomputed whenever the box is toggled.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.widget.CompoundButton;

class CertifyOnlineCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final CertifyOnline online;

    CertifyOnlineCheckedListener(CertifyOnline online) {
        this.online = online;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        online.panel.ready = isChecked;
        online.panel.updateSubmitButton();
    }
}
