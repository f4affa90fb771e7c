/*
 * Keeps CertifyStep1Panel's nameFilled flag in step with the watched text and refreshes the submit
 * state on every change.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.text.Editable;
import android.text.TextWatcher;

class NameTextWatcher implements TextWatcher {
    final CertifyStep1Panel panel;
    NameTextWatcher(CertifyStep1Panel panel) {this.panel = panel;}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only text counts as empty, so "  " sets nameFilled to false.
        if (s.toString().trim().length() == 0) {
            panel.nameFilled = false;

        } else {
            panel.nameFilled = true;
        }
        panel.refreshSubmitState();
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
