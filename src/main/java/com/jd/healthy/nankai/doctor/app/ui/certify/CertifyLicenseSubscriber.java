/*
 * Handles the result of posting license data from CertifyLicense. When the result is true it sets
 * the qualification-status position in DocStateHelper to STATE_ING, opens the post-success screen
 * with argument 0 and finishes.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;


import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.home.DocStateHelper;

class CertifyLicenseSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final CertifyLicense license;

    CertifyLicenseSubscriber(CertifyLicense license) {
        this.license = license;
    }

    @Override
    public void onNext(Boolean result) {
        if (result) {
            DocStateHelper.updateDocSingleState(DocStateHelper.POSITION_QUALIFICATION_STATUS.shortValue(),
                    DocStateHelper.STATE_ING.shortValue());
            Navigator.openCertifyPostSuccess(license, 0);
            license.finish();
        }
        // Progress is dismissed on both the true and false paths, and again after a handled error.
        license.dismissProgress();
    }

    @Override
    public void onErrorCompleted() {
        license.dismissProgress();
    }
}
