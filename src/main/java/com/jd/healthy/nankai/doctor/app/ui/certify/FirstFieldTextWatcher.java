/*
 * Sets the activity's desValid flag true once the trimmed text is at least 10 characters, and
 * false otherwise, then refreshes the toolbar state on every change. Example: nine letters padded
 * with spaces trim to 9 and stay invalid.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.text.Editable;
import android.text.TextWatcher;

class FirstFieldTextWatcher implements TextWatcher {
    final CertifySuccessPopActivity activity;

    FirstFieldTextWatcher(CertifySuccessPopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s.toString().trim().length() >= 10) {
            activity.desValid = true;
        } else {
            activity.desValid = false;
        }
        // This runs after every edit, so the toolbar state reflects the new flag value at once.
        activity.applyToolbarState();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
