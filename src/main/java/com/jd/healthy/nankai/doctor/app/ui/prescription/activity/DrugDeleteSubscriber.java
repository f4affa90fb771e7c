/*
 * Handles the result of deleting one drug: a true result removes that drug's row by its drugId,
 * then refreshes the remark hint from the activity's hasOpinionRp check.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.prescription.RpEntity;

class DrugDeleteSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final PrescriptionDetailActivity activity;
    final RpEntity entity;

    DrugDeleteSubscriber(PrescriptionDetailActivity activity, RpEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onNext(Boolean aBoolean) {
        // A false result leaves the list untouched; errors are left to
        // DefaultErrorHandlerSubscriber, and onErrorCompleted adds nothing.
        if (aBoolean) {
            final long drugId = entity.drugId;
            activity.removeRpItem(drugId);
            final boolean hasOpinionRp = activity.hasOpinionRp();
            // The hint is refreshed after the removal so that the check sees the list without this
            // drug.
            activity.updateRemarkHint(hasOpinionRp);
        }

    }

    @Override
    public void onErrorCompleted() {
    }
}
