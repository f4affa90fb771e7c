/*
 * Handles CertifyStep1's save result. true opens the adept step and finishes this screen, and
 * every outcome hides the progress indicator.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;

class SaveResultSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final CertifyStep1 activity;

    SaveResultSubscriber(CertifyStep1 activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Boolean aBoolean) {
        // With false, the user stays on the current screen with the form unchanged.
        if (aBoolean) {
            Navigator.openCertifyAdept(activity);
            activity.finish();
        }
        // Runs after finish() too, because finishing does not hide the indicator.
        activity.dismissProgress();
    }

    @Override
    public void onErrorCompleted() {
        activity.dismissProgress();
    }
}
