/*
 * Handles a loaded prescription by copying its rxId and patientPin into the shared static
 * PrescriptionConstants fields drugId and keyword. It then asks the activity to bind the detail
 * with the flag set to true.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.prescription.RxEntity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.PrescriptionConstants;

class PrescriptionInfoSubscriber extends DefaultErrorHandlerSubscriber<RxEntity> {

    final PrescriptionDetailActivity activity;

    PrescriptionInfoSubscriber(PrescriptionDetailActivity prescriptionDetailActivity) {
        this.activity = prescriptionDetailActivity;
    }

    @Override
    public void onNext(RxEntity result) {
        // These statics are written before binding, so code run inside bindRxDetail already sees
        // this prescription's values.
        PrescriptionConstants.drugId = result.rxId;
        PrescriptionConstants.keyword = result.patientPin;
        activity.bindRxDetail(result, true);
    }

    @Override
    public void onErrorCompleted() {
    }
}
