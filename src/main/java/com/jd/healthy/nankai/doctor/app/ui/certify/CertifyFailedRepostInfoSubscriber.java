/*
 * Spreads one loaded DocCerInfoEntity across all three panels of CertifyFailedRepostActivity: the
 * step-one panel, the adept panel and, after conversion with convertToLicenseStep, the license
 * panel. It also stores the entity on the activity and shows its qualification status.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerInfoEntity;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerStep1Entity;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerStep2Entity;

class CertifyFailedRepostInfoSubscriber extends DefaultErrorHandlerSubscriber<DocCerInfoEntity> {
    final CertifyFailedRepostActivity activity;

    CertifyFailedRepostInfoSubscriber(CertifyFailedRepostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(DocCerInfoEntity entity) {
        activity.dismissProgress();
        activity.showQualificationStatus(entity);
        activity.entity = entity;
        activity.step1Panel.setEntity(entity);
        activity.adeptPanel.setEntity(entity);
        activity.licensePanel.bindEntity(entity.convertToLicenseStep());
    }

    @Override
    public void onErrorCompleted() {
        activity.dismissProgress();
        // On a handled error every panel is bound to a typed null, so all three show no data
        // rather than only some of them.
        activity.step1Panel.setEntity((DocCerStep1Entity) null);
        activity.adeptPanel.setEntity((DocCerStep1Entity) null);
        activity.licensePanel.bindEntity((DocCerStep2Entity) null);
    }
}
