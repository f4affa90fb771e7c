/*
 * Decides where CertifyOnline goes after a successful save. If practiceSwitchOn is Boolean.TRUE it
 * opens the online certification screen. Otherwise it sets the practice-status position to
 * STATE_ING, opens the post-success screen with argument 1 and finishes.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;


import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.home.DocStateHelper;

class CertifyOnlineSaveSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final CertifyOnline online;

    CertifyOnlineSaveSubscriber(CertifyOnline online) {
        this.online = online;
    }

    @Override
    public void onNext(Boolean result) {
        if (result) {
            // Boolean.TRUE.equals treats a null switch as false without unboxing it.
            if (Boolean.TRUE.equals(online.practiceSwitchOn)) {
                Navigator.openOnlineCertify(online);
            } else {
                DocStateHelper.updateDocSingleState(DocStateHelper.POSITION_PRACTICE_STATUS.shortValue(),
                        DocStateHelper.STATE_ING.shortValue());
                Navigator.openCertifyPostSuccess(online, 1);
                online.finish();
            }
            online.dismissProgress();
        } else {
            online.dismissProgress();
        }
    }

    @Override
    public void onErrorCompleted() {
        online.dismissProgress();
    }
}
