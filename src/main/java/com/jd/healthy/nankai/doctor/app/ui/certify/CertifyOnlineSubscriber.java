/*
 * Stores the practice switch result on CertifyOnline and relabels nextBtn: true shows the next
 * label and false shows the submit label, matching the save subscriber's choice between continuing
 * and finishing. After a handled error nothing on the screen changes.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;

class CertifyOnlineSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final CertifyOnline online;

    CertifyOnlineSubscriber(CertifyOnline online) {
        this.online = online;
    }

    @Override
    public void onNext(Boolean result) {
        online.practiceSwitchOn = result;
        if (online.practiceSwitchOn) {
            online.nextBtn.setText(R.string.next);
        } else {
            online.nextBtn.setText(R.string.app_submit);
        }
    }

    @Override
    public void onErrorCompleted() {
    }
}
