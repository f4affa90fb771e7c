/*
 * Sets CertifyStep1Panel's idCardFilled flag from the watched field's text on each change, then
 * refreshes the submit state.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.text.Editable;
import android.text.TextWatcher;

class TitleTextWatcher implements TextWatcher {
    final CertifyStep1Panel panel;
    TitleTextWatcher(CertifyStep1Panel panel) {this.panel = panel;}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The trimmed length decides the flag, so " 123 " sets it true and "   " sets it false.
        if (s.toString().trim().length() == 0) {
            panel.idCardFilled = false;
        } else {
            panel.idCardFilled = true;
        }
        panel.refreshSubmitState();
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
