/*
 * Receives the certify info for CertifyStep1: on success it hides the progress indicator, gives
 * the entity to the step's panel and shows its status. On an error it hides the indicator and
 * resets the panel with no entity.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerInfoEntity;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerStep1Entity;

class CertifyInfoSubscriber extends DefaultErrorHandlerSubscriber<DocCerInfoEntity> {
    final CertifyStep1 activity;

    CertifyInfoSubscriber(CertifyStep1 activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(DocCerInfoEntity docCerStep1Entity) {
        activity.dismissProgress();
        // The panel is filled before the status is shown.
        activity.panel.setEntity(docCerStep1Entity);
        activity.showCertifyStatus(docCerStep1Entity);
    }

    @Override
    public void onErrorCompleted() {
        activity.dismissProgress();
        // The cast makes the compiler choose the DocCerStep1Entity overload of setEntity for a
        // null argument.
        activity.panel.setEntity((DocCerStep1Entity) null);
    }
}
