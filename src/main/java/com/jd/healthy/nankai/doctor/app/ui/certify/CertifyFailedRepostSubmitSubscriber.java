/*
 * Receives a list of two Booleans, in the shape CertifyFailedRepostZipFunction builds, and
 * re-initialises the license panel of CertifyFailedRepostActivity only when both entries are true.
 * Business errors are shown to the user as a toast carrying the exception's message.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import com.jd.healthy.nankai.doctor.app.api.BusinessException;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import java.util.List;

class CertifyFailedRepostSubmitSubscriber extends DefaultErrorHandlerSubscriber<List<Boolean>> {
    final CertifyFailedRepostActivity activity;

    CertifyFailedRepostSubmitSubscriber(CertifyFailedRepostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        // The base class handles the error first; a BusinessException then also shows its message
        // in a toast.
        super.onError(e);
        if (e instanceof BusinessException) {
            BusinessException exception = (BusinessException) e;
            ToastUtils.show(activity.getApplicationContext(), e.getMessage());
        }
    }

    @Override
    public void onErrorCompleted() {
        activity.dismissProgress();
    }

    @Override
    public void onNext(List<Boolean> result) {
        if ((result != null && result.size() > 0) &&
                (result.get(0) && result.get(1))) {
            activity.initLicensePanel();
        }
        activity.dismissProgress();
    }
}
