package com.jd.healthy.nankai.doctor.app.login;

import android.view.View;

import com.jd.healthy.nankai.doctor.R;

/**
 * Switches the password field between masked and visible and swaps the eye icon to match.
 */
class TogglePasswordListener implements View.OnClickListener {

    final SetPasswordActivity activity;

    TogglePasswordListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // 129 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, and 144 is
        // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD. Any type other than exactly 144 is switched to
        // 144.
        if (144 == this.activity.passwordEdit.getInputType()) {
            this.activity.passwordEdit.setInputType(129);
            this.activity.showPwdButton.setImageResource(R.drawable.icon_login_closedeye);
        } else {
            this.activity.passwordEdit.setInputType(144);
            this.activity.showPwdButton.setImageResource(R.drawable.icon_login_openedeye);
        }
    }
}
