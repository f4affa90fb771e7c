/*
 * Handles the image picked for the second ID card of a CertifyOnlinePanel. It displays the image
 * at 150 by 75 and stores its file URL in idCardPaths slot 1. It then shows the mark and sets
 * idCardsLoaded once slot 0 is non-empty as well.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.text.TextUtils;
import android.view.View;

import com.jd.healthy.nankai.doctor.app.util.UriUtils;

import java.util.List;

class OnlineIdCard2ResultHandler implements CertifyOnlinePanel.MiddleSuccessResultHandler {

    final CertifyOnlinePanel panel;

    OnlineIdCard2ResultHandler(CertifyOnlinePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onSuccess(List<String> pickedList) {
        // An empty pick changes nothing, but the submit button is still refreshed below.
        if (pickedList.size() > 0) {
            // 加载到UI
            panel.pickerState.display(panel.context,
                    UriUtils.toFileUrl(pickedList.get(0)), panel.idCard2, 150, 75);
            // 记录第二个
            panel.setItemSafely(panel.idCardPaths, 1,
                    UriUtils.toFileUrl(pickedList.get(0)));
            panel.idCard2Mark.setVisibility(View.VISIBLE);

            // Both slots must be filled. For example, picking card 2 while slot 0 is empty leaves
            // idCardsLoaded as it was.
            String id1 = panel.idCardPaths.get(0);
            if (!TextUtils.isEmpty(id1)) {
                panel.idCardsLoaded = true;
            }
        }
        panel.updateSubmitButton();
    }
}
