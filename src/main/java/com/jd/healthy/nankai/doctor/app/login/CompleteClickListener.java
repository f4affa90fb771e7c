/*
 * Handles the complete button. It checks the typed password's length and then either starts the
 * set-password request behind a loading view or shows an error dialog.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.view.View;

class CompleteClickListener implements View.OnClickListener {

    final SetPasswordActivity activity;

    CompleteClickListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String password = this.activity.passwordEdit.getText().toString();
        // Length counts characters, so exactly six passes and five opens the minimum-length
        // dialog.
        if (password.length() >= 6) {
            this.activity.showLoading();
            // The callback receives this listener and reaches the activity through it to hide
            // loading later.
            this.activity.loginHelper.setLoginPassword(this.activity.phoneNumber, password,
                    new SetPasswordCallback(this));
        } else {
            this.activity.showPasswordDialog(this.activity, "密码不能小于六位数");
        }
    }
}
