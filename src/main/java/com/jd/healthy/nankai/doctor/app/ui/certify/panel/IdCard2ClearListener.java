/*
 * Clears the second ID card photo. It blanks the image, blanks path slot 1 only if the list has
 * two entries, hides the mark, unsets idCardsFilled and refreshes the submit state.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.view.View;

class IdCard2ClearListener implements View.OnClickListener {
    final CertifyStep2Panel panel;

    IdCard2ClearListener(CertifyStep2Panel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.idCard2.setImageURI("");
        if (panel.idCardPaths.size() > 1) {
            panel.idCardPaths.set(1, "");
        }
        panel.idCard2Mark.setVisibility(View.GONE);
        panel.idCardsFilled = false;
        panel.refreshSubmitState();
    }
}
