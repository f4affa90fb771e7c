/*
 * Mirrors the checkbox state into CertifyLicense's panel: the checked flag becomes panel.ready,
 * then updateSubmitButton is called so the button is recomputed right after the flag changes.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.widget.CompoundButton;

class CertifyLicenseCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final CertifyLicense license;

    CertifyLicenseCheckedListener(CertifyLicense license) {
        this.license = license;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        license.panel.ready = isChecked;
        license.panel.updateSubmitButton();
    }
}
