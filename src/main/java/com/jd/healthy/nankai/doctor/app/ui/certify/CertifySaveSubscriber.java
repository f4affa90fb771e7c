/*
 * Handles the Boolean result of a save started from CertifySuccessPopActivity. On true it shows a
 * "saved" toast and opens the bank certification screen. On false, and on error, it only hides the
 * progress indicator.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;


import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class CertifySaveSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final CertifySuccessPopActivity activity;

    CertifySaveSubscriber(CertifySuccessPopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            ToastUtils.show(activity, "保存成功");
            Navigator.openMyBankCertify(activity);
        }
        // This runs after both the true and false outcomes, so the progress indicator closes
        // whatever the server returned.
        activity.dismissProgress();
    }

    @Override
    public void onErrorCompleted() {
        // The error path has nothing to show, so it only releases the progress indicator the save
        // had raised.
        activity.dismissProgress();
    }
}
