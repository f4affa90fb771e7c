/*
 * Handles a prescription status result. It updates the static MAX_RP_COUNT cap when a drug limit
 * is present, sets the save-draft flag, switches the view to the state that matches rxStatus, and
 * finally binds the detail with the flag false. A failed audit also triggers checkMeetRequirements
 * with the diagnosis id.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.prescription.RxEntity;

class PrescriptionStatusSubscriber extends DefaultErrorHandlerSubscriber<RxEntity> {

    final PrescriptionDetailActivity activity;

    PrescriptionStatusSubscriber(PrescriptionDetailActivity prescriptionDetailActivity) {
        this.activity = prescriptionDetailActivity;
    }

    @Override
    public void onNext(RxEntity result) {
        if (result != null && result.drugLimit != null) {
            PrescriptionDetailActivity.MAX_RP_COUNT = result.drugLimit.intValue();
        }
        // Set before any state change, whatever the status is.
        activity.setSaveDraft(true);
        // 2: auditing, 3: audited, 4: audit failed
        if (result.rxStatus == 2) {
            activity.updateViewForState(PrescriptionDetailActivity.PrescriptionDetailState.STATE_AUDITING);
        } else if (result.rxStatus == 3) {
            activity.updateViewForState(PrescriptionDetailActivity.PrescriptionDetailState.STATE_AUDITED);
        } else if (result.rxStatus == 4) {
            activity.updateViewForState(PrescriptionDetailActivity.PrescriptionDetailState.STATE_AUDIT_FAILED);
            // Only status 4 runs this check. Statuses 2 and 3 only change the view state, and any
            // other value changes neither, so for example status 1 goes straight to bindRxDetail.
            activity.checkMeetRequirements(result.diagId);
        }
        activity.bindRxDetail(result, false);
    }

    @Override
    public void onErrorCompleted() {
    }
}
