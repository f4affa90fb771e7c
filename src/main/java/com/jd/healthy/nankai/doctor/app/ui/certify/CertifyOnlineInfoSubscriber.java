/*
 * Sets up the CertifyOnline screen from loaded info according to practiceStatus. A null entity, a
 * null status, -1 or any unmatched value shows the default header and tips with an empty panel.
 * Status 3 shows the failed title, examineContent, a visible end line, the converted step-two data
 * and a checked box. Status 2 opens the post-success screen with argument 1 and finishes.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.view.View;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerInfoEntity;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerStep2Entity;

class CertifyOnlineInfoSubscriber extends DefaultErrorHandlerSubscriber<DocCerInfoEntity> {
    final CertifyOnline online;

    CertifyOnlineInfoSubscriber(CertifyOnline online) {
        this.online = online;
    }

    @Override
    public void onNext(DocCerInfoEntity entity) {
        online.dismissProgress();
        // The null checks come first so that shortValue is never called on a missing entity or
        // status; short-circuit evaluation stops at the first true test.
        if (entity == null || entity.practiceStatus == null || entity.practiceStatus.shortValue() == -1) {
            online.title.setText(R.string.online_certify_header_title);
            online.tips.setText(R.string.certify_step_tips1);
            online.panel.bindEntity((DocCerStep2Entity) null);
        } else if (entity.practiceStatus.shortValue() == 3) {
            online.title.setText(R.string.certify_online_failed_title);
            online.tips.setText(entity.examineContent);
            online.end.setVisibility(View.VISIBLE);
            online.end.setText(R.string.certify_online_failed_end);
            online.panel.bindEntity(entity.convertToStep2());
            online.checkBox.setChecked(true);
        } else if (entity.practiceStatus.shortValue() == 2) {
            Navigator.openCertifyPostSuccess(online, 1);
            online.finish();
        } else {
            online.title.setText(R.string.online_certify_header_title);
            online.tips.setText(R.string.certify_step_tips1);
            online.panel.bindEntity((DocCerStep2Entity) null);
        }
    }

    @Override
    public void onErrorCompleted() {
        online.dismissProgress();
        online.panel.bindEntity((DocCerStep2Entity) null);
    }
}
