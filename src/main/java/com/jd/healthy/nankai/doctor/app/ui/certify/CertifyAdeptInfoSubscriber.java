/*
 * Delivers loaded certification info to CertifyAdept: on success it hides the progress indicator,
 * binds the entity to adeptPanel and shows its qualification status.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerInfoEntity;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerStep1Entity;

class CertifyAdeptInfoSubscriber extends DefaultErrorHandlerSubscriber<DocCerInfoEntity> {
    final CertifyAdept adept;

    CertifyAdeptInfoSubscriber(CertifyAdept adept) {
        this.adept = adept;
    }

    @Override
    public void onNext(DocCerInfoEntity entity) {
        adept.dismissProgress();
        adept.adeptPanel.setEntity(entity);
        adept.showQualificationStatus(entity);
    }

    @Override
    public void onErrorCompleted() {
        adept.dismissProgress();
        // After a handled error the progress indicator is still dismissed, and the panel is bound
        // to a null typed as DocCerStep1Entity instead of an entity.
        adept.adeptPanel.setEntity((DocCerStep1Entity) null);
    }
}
