/*
 * Passes the fetched extended doctor info to CertifySuccessPopActivity.fillForm so the form is
 * prefilled. An error leaves the form untouched, and neither path touches a progress indicator.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.certify.DocSaveExtendInfo;

class SaveExtendInfoSubscriber extends DefaultErrorHandlerSubscriber<DocSaveExtendInfo> {
    final CertifySuccessPopActivity activity;

    SaveExtendInfoSubscriber(CertifySuccessPopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(DocSaveExtendInfo entity) {
        activity.fillForm(entity);
    }

    @Override
    public void onErrorCompleted() {

    }
}
