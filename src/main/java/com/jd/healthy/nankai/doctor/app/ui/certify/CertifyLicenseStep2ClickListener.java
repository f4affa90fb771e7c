/*
 * Calls CertifyLicense.postStep2 when the bound view is clicked; ButterKnife's debouncing base
 * class ignores clicks that follow too quickly, so a double tap does not post twice.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CertifyLicenseStep2ClickListener extends DebouncingOnClickListener {
    final CertifyLicense license;
    final CertifyLicense_ViewBinding binding;

    CertifyLicenseStep2ClickListener(CertifyLicense_ViewBinding binding, CertifyLicense license) {
        this.binding = binding;
        this.license = license;
    }

    @Override
    public void doClick(View v) {
        license.postStep2();
    }
}
