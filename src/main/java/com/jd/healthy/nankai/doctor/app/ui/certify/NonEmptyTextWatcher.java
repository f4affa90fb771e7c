/*
 * Sets goodatValid to whether the field holds at least one character, then refreshes the toolbar
 * so its state reflects the flags. This watcher does not trim, so a lone space counts as valid.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.text.Editable;
import android.text.TextWatcher;

class NonEmptyTextWatcher implements TextWatcher {
    final CertifySuccessPopActivity activity;

    NonEmptyTextWatcher(CertifySuccessPopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s.length() >= 1) {
            activity.goodatValid = true;
        } else {
            activity.goodatValid = false;
        }
        // The toolbar refresh runs on every change, including a change back to empty.
        activity.applyToolbarState();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
