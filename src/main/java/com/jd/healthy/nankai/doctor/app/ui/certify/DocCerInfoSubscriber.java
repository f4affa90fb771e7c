/*
 * Applies the fetched certification record to CertifyStep2. A null record, or any status other
 * than 1 or 3, shows the blank first-time form. Status 3 shows the failure title, the review text
 * and an end note, prefills the panel from the record and ticks the checkbox. Status 1 opens the
 * success pop-up and finishes the step. The progress indicator is dismissed first in every path,
 * and errors also clear the panel.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.view.View;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerInfoEntity;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerStep2Entity;

class DocCerInfoSubscriber extends DefaultErrorHandlerSubscriber<DocCerInfoEntity> {
    final CertifyStep2 activity;

    DocCerInfoSubscriber(CertifyStep2 activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(DocCerInfoEntity docCerInfoEntity) {
        activity.dismissProgress();
        if (docCerInfoEntity == null) {
            activity.title.setText(R.string.certify_step_title);
            activity.tips.setText(R.string.certify_step_tips1);
            // The cast selects the DocCerStep2Entity overload of setEntity for the null argument.
            activity.panel.setEntity((DocCerStep2Entity) null);
            return;
        }
        // qualificationStatus is unboxed with shortValue. Only the values 3 and 1 have their own
        // branches, and any other value takes the else.
        if (docCerInfoEntity.qualificationStatus.shortValue() == 3) {
            activity.title.setText(R.string.certify_failed_title);
            activity.tips.setText(docCerInfoEntity.examineContent);
            activity.end.setVisibility(View.VISIBLE);
            activity.end.setText(R.string.certify_failed_end);
            // convertToStep2 turns the record into the step-two type the panel takes, so the user
            // edits the values that failed review.
            activity.panel.setEntity(docCerInfoEntity.convertToStep2());
            activity.checkBox.setChecked(true);
        } else if (docCerInfoEntity.qualificationStatus.shortValue() == 1) {
            Navigator.openCertifySuccessPop(activity);
            activity.finish();
        } else {
            activity.title.setText(R.string.certify_step_title);
            activity.tips.setText(R.string.certify_step_tips1);
            activity.panel.setEntity((DocCerStep2Entity) null);
        }

    }

    @Override
    public void onErrorCompleted() {
        activity.dismissProgress();
        activity.panel.setEntity((DocCerStep2Entity) null);
    }
}
