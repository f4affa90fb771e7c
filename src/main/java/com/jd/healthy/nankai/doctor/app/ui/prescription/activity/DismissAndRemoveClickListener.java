/*
 * Confirm handler for the delete dialog: it closes the activity's confirmation dialog, then asks
 * the activity to delete the entity captured when this listener was built.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.api.prescription.RpEntity;

class DismissAndRemoveClickListener  implements View.OnClickListener{
    final PrescriptionDetailActivity activity;
    final RpEntity entity;

    DismissAndRemoveClickListener(PrescriptionDetailActivity activity,RpEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteConfirmDialog.dismiss();
        activity.deleteRp(entity);
    }
}
