/*
 * Tracks the second text field of the adept panel. On every edit it marks the panel loaded, sets
 * introFilled according to the trimmed text length, and asks the panel to recompute its submit
 * state.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.text.Editable;
import android.text.TextWatcher;

class AdeptSecondTextWatcher implements TextWatcher {

    final CertifyAdeptPanel panel;

    AdeptSecondTextWatcher(CertifyAdeptPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        panel.loaded = true;
        // The limit is 10 characters after trimming. For example, a 12-character entry with 3
        // leading spaces trims to 9 characters and leaves introFilled false.
        if (s.toString().trim().length() < 10) {
            panel.introFilled = false;
        } else {
            panel.introFilled = true;
        }
        panel.updateSubmitState();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
