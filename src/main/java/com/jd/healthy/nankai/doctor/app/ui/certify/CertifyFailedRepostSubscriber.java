/*
 * Handles the final repost result for CertifyFailedRepostActivity. On a true result it sets
 * DocStateHelper's qualification-status position to STATE_ING, opens the post-success screen with
 * argument 0 and closes the activity. Business errors are also shown as a toast with the
 * exception's message.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.BusinessException;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.home.DocStateHelper;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class CertifyFailedRepostSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final CertifyFailedRepostActivity activity;

    CertifyFailedRepostSubscriber(CertifyFailedRepostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Boolean result) {
        if (result) {
            // The state update comes before navigation and finish, so it is already applied when
            // the activity closes; a false result changes nothing but the progress indicator.
            DocStateHelper.updateDocSingleState(DocStateHelper.POSITION_QUALIFICATION_STATUS.shortValue(),
                    DocStateHelper.STATE_ING.shortValue());
            Navigator.openCertifyPostSuccess(activity.getApplicationContext(), 0);
            activity.finish();
        }
        activity.dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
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
}
