/*
 * Dialog button handler that only dismisses the dialog and never reads the activity it holds or
 * which button was pressed.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.content.DialogInterface;

class CloseDialogClickListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    CloseDialogClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
