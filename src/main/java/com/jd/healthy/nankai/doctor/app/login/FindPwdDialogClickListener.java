/*
 * Dialog button handler that opens the forgot-password page when its action is "toFindPwd", then
 * dismisses the dialog in every case.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.content.DialogInterface;

class FindPwdDialogClickListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;
    final String action;

    FindPwdDialogClickListener(LoginActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With the literal on the left, a null action does not throw; it goes straight to the
        // dismiss.
        if ("toFindPwd".equals(action)) {
            activity.openForgetPassword();
        }
        dialog.dismiss();
    }
}
