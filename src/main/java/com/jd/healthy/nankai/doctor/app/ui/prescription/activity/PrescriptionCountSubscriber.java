/*
 * Receives a Long id and, only when it is positive, stores it in the shared static
 * PrescriptionConstants.drugId and asks the activity to load Rx and Rp data with it.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.ui.prescription.PrescriptionConstants;

class PrescriptionCountSubscriber extends DefaultErrorHandlerSubscriber<Long> {

    final PrescriptionDetailActivity activity;

    PrescriptionCountSubscriber(PrescriptionDetailActivity prescriptionDetailActivity) {
        this.activity = prescriptionDetailActivity;
    }

    @Override
    public void onNext(Long drugId) {
        // Zero or negative values are dropped, so the shared id and the activity keep their
        // previous values.
        if (drugId <= 0) {
            return;
        }
        // The static is written first and then read back, so other readers of
        // PrescriptionConstants.drugId see the same id that was loaded.
        PrescriptionConstants.drugId = drugId;
        activity.loadRxAndRp(PrescriptionConstants.drugId);
    }

    @Override
    public void onErrorCompleted() {
    }
}
