/*
 * Clears the first ID card photo. It blanks the image, blanks path slot 0 only if that slot
 * exists, hides the mark, unsets idCardsFilled and refreshes the submit state.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.view.View;

class IdCard1ClearListener implements View.OnClickListener {
    final CertifyStep2Panel panel;

    IdCard1ClearListener(CertifyStep2Panel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.idCard1.setImageURI("");
        if (panel.idCardPaths.size() > 0) {
            panel.idCardPaths.set(0, "");
        }
        panel.idCard1Mark.setVisibility(View.GONE);
        panel.idCardsFilled = false;
        panel.refreshSubmitState();
    }
}
