/*
 * Receives the Boolean result of the step-two submission. On true it opens the post-success screen
 * and finishes CertifyStep2. In every outcome, including errors, it hides the step's progress
 * indicator.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;


import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;

class CertifyStep2SaveSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final CertifyStep2 step;

    CertifyStep2SaveSubscriber(CertifyStep2 step) {
        this.step = step;
    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            Navigator.openCertifyPostSuccess(step, 0);
            step.finish();
        }
        // This sits outside the if, so a false result also clears the indicator and leaves the
        // user on the form.
        step.dismissProgress();
    }

    @Override
    public void onErrorCompleted() {
        step.dismissProgress();
    }
}
