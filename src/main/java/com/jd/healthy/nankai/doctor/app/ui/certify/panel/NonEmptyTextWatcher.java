/*
 * On every edit, sets the step-one panel's bianhaoFilled to whether the trimmed text is non-empty,
 * then refreshes the submit state. The before- and after-change callbacks are left empty.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.text.Editable;
import android.text.TextWatcher;

class NonEmptyTextWatcher implements TextWatcher {

    final CertifyStep1Panel panel;

    NonEmptyTextWatcher(CertifyStep1Panel panel) {
        this.panel = panel;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only input such as "   " trims to length 0 and counts as not filled.
        if (s.toString().trim().length() == 0) {
            panel.bianhaoFilled = false;
        } else {
            panel.bianhaoFilled = true;
        }
        panel.refreshSubmitState();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
