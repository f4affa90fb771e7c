/*
 * Configures the CertifyLicense screen from the loaded certification info. A null entity, and any
 * qualification status other than 3 or 1, shows the standard step title and tips with an empty
 * panel. Status 3 shows the failed title, the entity's examineContent as tips, a visible closing
 * line, the converted license data and a checked box. Status 1 opens the success pop-up and
 * finishes.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.view.View;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerInfoEntity;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerStep2Entity;

class CertifyLicenseInfoSubscriber extends DefaultErrorHandlerSubscriber<DocCerInfoEntity> {
    final CertifyLicense license;

    CertifyLicenseInfoSubscriber(CertifyLicense license) {
        this.license = license;
    }

    @Override
    public void onNext(DocCerInfoEntity entity) {
        license.dismissProgress();
        // certifyInfo is assigned before branching, so it is set even when the entity is null.
        license.certifyInfo = entity;
        if (entity == null) {
            license.title.setText(R.string.certify_step_title);
            license.tips.setText(R.string.certify_step_tips1);
            license.panel.bindEntity((DocCerStep2Entity) null);
        } else {
            if (entity.qualificationStatus.shortValue() == 3) {
                license.title.setText(R.string.certify_failed_title);
                license.tips.setText(entity.examineContent);
                license.end.setVisibility(View.VISIBLE);
                license.end.setText(R.string.certify_failed_end);
                license.panel.bindEntity(entity.convertToLicenseStep());
                // If CertifyLicenseCheckedListener is attached to this box, checking it here also
                // sets panel.ready and refreshes the submit button.
                license.checkBox.setChecked(true);
            } else if (entity.qualificationStatus.shortValue() == 1) {
                Navigator.openCertifySuccessPop(license);
                license.finish();
            } else {
                license.title.setText(R.string.certify_step_title);
                license.tips.setText(R.string.certify_step_tips1);
                license.panel.bindEntity((DocCerStep2Entity) null);
            }
        }
    }

    @Override
    public void onErrorCompleted() {
        license.dismissProgress();
        license.panel.bindEntity((DocCerStep2Entity) null);
    }
}
