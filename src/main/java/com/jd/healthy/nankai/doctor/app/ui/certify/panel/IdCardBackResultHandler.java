/*
 * Handles the image picked for the back of the ID card. It shows the image in idCard2 at 150 by
 * 75, stores its file URL in slot 1 of idCardPaths, reveals idCard2Mark, and sets idCardsFilled
 * once slot 0 also holds a path.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.text.TextUtils;
import android.view.View;

import com.jd.healthy.nankai.doctor.app.util.UriUtils;

import java.util.List;

class IdCardBackResultHandler implements CertifyStep2Panel.MiddleSuccessResultHandler {

    final CertifyStep2Panel panel;

    IdCardBackResultHandler(CertifyStep2Panel panel) {
        this.panel = panel;
    }

    @Override
    public void onImagesPicked(List<String> list) {
        // Only the first picked path is used and any extras are ignored. An empty list changes
        // nothing but still falls through to the submit-state refresh.
        if (list.size() > 0) {
            panel.pickerState.load(panel.context,
                    UriUtils.toFileUrl(list.get(0)), panel.idCard2, 150, 75);
            // idCardPaths needs at least two slots here, because slot 0 is read right after this
            // write.
            panel.setPathAt(panel.idCardPaths, 1, UriUtils.toFileUrl(list.get(0)));
            panel.idCard2Mark.setVisibility(View.VISIBLE);

            // complete only once the front side is present too
            if (!TextUtils.isEmpty(panel.idCardPaths.get(0))) {
                panel.idCardsFilled = true;
            }
        }
        panel.refreshSubmitState();
    }
}
