/*
 * Clears the back ID card image: it empties the view and slot 1 of the path list, hides the remove
 * mark, marks the ID cards as not loaded and refreshes the submit button.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.view.View;

/**
 * 移除身份证背面图片
 */
class ClearIdCard2Listener implements View.OnClickListener {
    final CertifyOnlinePanel panel;

    ClearIdCard2Listener(CertifyOnlinePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.idCard2.setImageURI("");
        // At least two entries are needed before writing index 1; otherwise set throws out of
        // bounds.
        if (panel.idCardPaths.size() > 1) {
            panel.idCardPaths.set(1, "");
        }
        panel.idCard2Mark.setVisibility(View.GONE);
        panel.idCardsLoaded = false;
        panel.updateSubmitButton();
    }
}
