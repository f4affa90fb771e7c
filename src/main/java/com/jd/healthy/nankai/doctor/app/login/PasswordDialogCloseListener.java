/*
 * OK-button handler for the set-password screen's error dialog; it dismisses the dialog held in
 * the activity's passwordDialog field.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.view.View;

class PasswordDialogCloseListener implements View.OnClickListener {

    final SetPasswordActivity activity;

    PasswordDialogCloseListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.passwordDialog.dismiss();
    }
}
