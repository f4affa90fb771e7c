package com.jd.healthy.nankai.doctor.app.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed account as the current retry key: LoginFailHandler counts wrong-password
 * failures while it stays the same, and restarts the count when another account is typed.
 */
class NameTextWatcher implements TextWatcher {
    final LoginActivity activity;

    NameTextWatcher(LoginActivity activity) {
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
        activity.pendingPassword = s.toString().trim();
    }
}
