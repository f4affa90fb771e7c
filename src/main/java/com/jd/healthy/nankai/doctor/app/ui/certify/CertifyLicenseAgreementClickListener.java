/*
 * Passes clicks on the agreement view of CertifyLicense to onClickAgreement, with ButterKnife's
 * debouncing base class ignoring repeated clicks that come in quick succession.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CertifyLicenseAgreementClickListener extends DebouncingOnClickListener {
    final CertifyLicense license;
    final CertifyLicense_ViewBinding binding;

    CertifyLicenseAgreementClickListener(CertifyLicense_ViewBinding binding, CertifyLicense license) {
        this.binding = binding;
        this.license = license;
    }

    @Override
    public void doClick(View v) {
        license.onClickAgreement();
    }
}
