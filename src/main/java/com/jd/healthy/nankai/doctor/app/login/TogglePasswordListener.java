/*
 * Eye-button handler that flips the password field between masked and visible input and swaps the
 * eye icon to match.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.text.InputType;
import android.view.View;

import com.jd.healthy.nankai.doctor.R;

class TogglePasswordListener implements View.OnClickListener {

    final SetPasswordActivity activity;

    TogglePasswordListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any type other than exactly TYPE_TEXT_VARIATION_VISIBLE_PASSWORD is switched to it.
        if (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD == this.activity.passwordEdit.getInputType()) {
            // Masked mode combines TYPE_CLASS_TEXT with the password variation, so its value
            // differs from the bare visible variation and the next click shows the text again.
            this.activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.activity.showPwdButton.setImageResource(R.drawable.icon_login_closedeye);
        } else {
            // Visible mode sets the variation alone, without TYPE_CLASS_TEXT, which is exactly the
            // value the equality check above tests for.
            this.activity.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.activity.showPwdButton.setImageResource(R.drawable.icon_login_openedeye);
        }
    }
}
