/*
 * Handles the confirm button of the transfer-success dialog by closing the dialog and finishing
 * the department chooser with RESULT_OK and no result Intent.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.department;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.jd.healthy.nankai.doctor.app.ui.certify.DepartmentChooseActivity;

class ConfirmDialogClickListener implements View.OnClickListener {
    final DepartmentChooseActivity activity;
    final AlertDialog dialog;
    final TransferTreatmentOption option;

    ConfirmDialogClickListener(TransferTreatmentOption transferTreatmentOption, DepartmentChooseActivity departmentChooseActivity, AlertDialog alertDialog) {
        option = transferTreatmentOption;
        activity = departmentChooseActivity;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // Does nothing once the activity is destroyed, so no dialog is dismissed and no screen is
        // finished; the option field is not read.
        if (!activity.isDestroyed()) {
            dialog.dismiss();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
