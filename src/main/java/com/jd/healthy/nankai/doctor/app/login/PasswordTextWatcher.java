package com.jd.healthy.nankai.doctor.app.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A new password typed after a captcha was asked for clears the old captcha answer, so that it is
 * typed again for the next attempt.
 */
class PasswordTextWatcher implements TextWatcher {
    final LoginActivity activity;

    PasswordTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.picDataInfo != null) {
            activity.autoCodeText.setText("");
        }
    }
}
