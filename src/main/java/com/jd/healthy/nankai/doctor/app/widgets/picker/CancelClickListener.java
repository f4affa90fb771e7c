/*
 * Dialog button handler that cancels the dialog it is clicked in.
 */
package com.jd.healthy.nankai.doctor.app.widgets.picker;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final UniversalPickerDialog dialog;

    CancelClickListener(UniversalPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uses the parameter, which shadows the dialog field of the same name.
        dialog.cancel();
    }

}
