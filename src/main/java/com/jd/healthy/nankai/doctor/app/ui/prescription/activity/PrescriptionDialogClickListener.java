/*
 * Dialog button handler that submits the prescription through the activity; it ignores which
 * button was pressed, so any button it is attached to submits.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.content.DialogInterface;

class PrescriptionDialogClickListener implements DialogInterface.OnClickListener{
    final PrescriptionDetailActivity activity;

    PrescriptionDialogClickListener(PrescriptionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //确定提交
        activity.submitPrescription();
    }
}
