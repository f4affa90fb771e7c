/*
 * Cancel handler for the delete confirmation: it only dismisses the activity's dialog, so nothing
 * is deleted.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final PrescriptionDetailActivity activity;

    DismissClickListener(PrescriptionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteConfirmDialog.dismiss();
    }
}
