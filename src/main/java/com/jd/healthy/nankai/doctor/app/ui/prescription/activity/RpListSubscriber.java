/*
 * Passes a loaded drug list to the activity's showRpList with true as the second argument; errors
 * are left to DefaultErrorHandlerSubscriber, and onErrorCompleted adds nothing.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.prescription.RpEntity;

import java.util.List;

class RpListSubscriber extends DefaultErrorHandlerSubscriber<List<RpEntity>> {

    final PrescriptionDetailActivity activity;

    RpListSubscriber(PrescriptionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(List<RpEntity> rpEntities) {
        this.activity.showRpList(rpEntities, true);
    }

    @Override
    public void onErrorCompleted() {
    }

}
