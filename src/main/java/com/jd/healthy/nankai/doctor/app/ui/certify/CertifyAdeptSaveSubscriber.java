/*
 * Handles the result of saving CertifyAdept's data: a true result shows a success toast, opens the
 * license certification screen and finishes the current screen.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class CertifyAdeptSaveSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final CertifyAdept adept;

    CertifyAdeptSaveSubscriber(CertifyAdept adept) {
        this.adept = adept;
    }

    @Override
    public void onNext(Boolean result) {
        // A false result skips navigation and only hides progress; the progress indicator is
        // dismissed on both paths and after handled errors.
        if (result) {
            ToastUtils.showRes(adept.getApplicationContext(), R.string.app_save_success);
            Navigator.openCertifyLicense(adept);
            adept.finish();
        }
        adept.dismissProgress();
    }

    @Override
    public void onErrorCompleted() {
        adept.dismissProgress();
    }
}
