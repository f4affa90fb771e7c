/*
 * Clears the front ID card image: it empties the view and slot 0 of the path list, hides the
 * remove mark, marks the ID cards as not loaded and refreshes the submit button.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.view.View;

/**
 * 移除身份证正面图片
 */
class ClearIdCard1Listener implements View.OnClickListener {
    final CertifyOnlinePanel panel;

    ClearIdCard1Listener(CertifyOnlinePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.idCard1.setImageURI("");
        // The size check keeps set(0) from throwing when no path was ever added.
        if (panel.idCardPaths.size() > 0) {
            panel.idCardPaths.set(0, "");
        }
        panel.idCard1Mark.setVisibility(View.GONE);
        panel.idCardsLoaded = false;
        panel.updateSubmitButton();
    }
}
