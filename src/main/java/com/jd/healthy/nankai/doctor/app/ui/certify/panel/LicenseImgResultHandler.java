/*
 * Receives the practice images picked for the license panel and converts each entry to a URL. It
 * shows them in zhiyeImgContainer, marks the step completed, refreshes the submit button, and logs
 * a "Qualification_PracticeImgs" event. The panel is reached through owner.panel.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import app.doctor.util.PageStats;
import com.jd.healthy.nankai.doctor.app.util.UriUtils;

import java.util.ArrayList;
import java.util.List;

class LicenseImgResultHandler implements CertifyLicensePanel.MiddleSuccessResultHandler {
    final CertifyLicensePanelPracticeListener owner;

    LicenseImgResultHandler(CertifyLicensePanelPracticeListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<String> list) {
        ArrayList<String> result = new ArrayList<>();
        // remote URLs are kept, local paths are converted
        for (String path : list) {
            if (path.startsWith("http:") || path.startsWith("https:")) {
                result.add(path);
            } else {
                result.add(UriUtils.toFileUrl(path));
            }
        }

        owner.panel.zhiyeImgContainer.setImages(result);
        // stepCompleted becomes true even when the list is empty.
        owner.panel.stepCompleted = true;
        owner.panel.updateSubmitButton();

        PageStats.trackEvent(owner.panel.context, "Qualification_PracticeImgs");
    }
}
