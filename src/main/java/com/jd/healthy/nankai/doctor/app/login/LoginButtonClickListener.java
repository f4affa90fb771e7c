/*
 * Click handler whose behavior is chosen by the action string. "toRegist" opens the registration
 * screen for a result. Any other value, including null, dismisses the login activity's
 * dialogFragment.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.content.Intent;
import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {
    final String action;
    final LoginActivity activity;

    LoginButtonClickListener(LoginActivity loginActivity, String action) {
        this.activity = loginActivity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if ("toRegist".equals(this.action)) {
            // The result returns to LoginActivity under REQUEST_BIND_PHONE.
            this.activity.startActivityForResult(new Intent(this.activity, RegistActivity.class), LoginActivity.REQUEST_BIND_PHONE);
        } else {
            LoginActivity loginActivity = this.activity;
            loginActivity.dialogFragment.dismiss();
        }
    }
}
