/*
 * Sets the activity's priceValid flag true when the trimmed text has at least 10 characters and
 * false otherwise, then refreshes the toolbar. Example: "  12345678  " trims to 8 characters and
 * is invalid.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.text.Editable;
import android.text.TextWatcher;

class SecondFieldTextWatcher implements TextWatcher {
    final CertifySuccessPopActivity activity;

    SecondFieldTextWatcher(CertifySuccessPopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s.toString().trim().length() >= 10) {
            activity.priceValid = true;
        } else {
            activity.priceValid = false;
        }
        // The refresh follows the flag update, so the toolbar never reads a stale priceValid.
        activity.applyToolbarState();

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
