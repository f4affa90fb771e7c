package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.api.prescription.RpEntity;

/**
 * The row's delete button: asks to delete the entity captured when the listener was created, not
 * whatever the view shows later.
 */
class RpDetailClickListener implements View.OnClickListener {
    final PrescriptionDetailActivity activity;
    final RpEntity entity;

    RpDetailClickListener(PrescriptionDetailActivity activity, RpEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteDialog(entity);
    }
}
