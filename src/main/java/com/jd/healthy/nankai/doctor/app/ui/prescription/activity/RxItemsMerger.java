package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import com.jd.healthy.nankai.doctor.app.api.prescription.RpEntity;
import com.jd.healthy.nankai.doctor.app.api.prescription.RxEntity;

import java.util.List;

/**
 * Attaches the item list to the entity and returns that same instance. For a preview it also
 * puts in the diagnosis and remark passed to startPreview and marks the entity read-only.
 */
class RxItemsMerger implements rx.functions.Func2<RxEntity, List<RpEntity>, RxEntity> {

    final PrescriptionDetailActivity activity;

    RxItemsMerger(PrescriptionDetailActivity prescriptionDetailActivity) {
        this.activity = prescriptionDetailActivity;
    }

    @Override
    public RxEntity call(RxEntity result, List<RpEntity> items) {
        // Replaces any items already set. The result must be non-null.
        result.rxItemDTOS = items;
        if (activity.state == PrescriptionDetailActivity.PrescriptionDetailState.STATE_PREVIEW) {
            result.isPreview = true;
            result.diagnosisName = activity.getIntent().getStringExtra(PrescriptionDetailActivity.EXTRA_DIAG);
            result.rxRemarks = activity.getIntent().getStringExtra(PrescriptionDetailActivity.EXTRA_RX_REMARKS);
        }
        return result;
    }
}
