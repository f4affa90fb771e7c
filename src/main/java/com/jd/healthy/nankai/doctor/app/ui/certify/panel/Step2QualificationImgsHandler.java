/*
 * Takes the paths picked for a CertifyStep2Panel's zigeImgContainer and shows them in the grid. It
 * then sets qualificationsFilled, refreshes the submit state and logs an analytics event.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import app.doctor.util.PageStats;
import com.jd.healthy.nankai.doctor.app.util.UriUtils;

import java.util.ArrayList;
import java.util.List;

class Step2QualificationImgsHandler implements CertifyStep2Panel.MiddleSuccessResultHandler {

    final Step2QualificationImgListener listener;

    Step2QualificationImgsHandler(Step2QualificationImgListener listener) {
        this.listener = listener;
    }

    @Override
    public void onImagesPicked(List<String> pickedList) {
        ArrayList<String> urls = new ArrayList<>();
        for (String path : pickedList) {
            // Local paths become file URLs and remote ones are kept. For example, a path under
            // /sdcard goes through UriUtils.toFileUrl, while a path starting with http: is kept
            // unchanged.
            if (!path.startsWith("http:") && !path.startsWith("https:")) {
                urls.add(UriUtils.toFileUrl(path));
            } else {
                urls.add(path);
            }
        }
        listener.panel.zigeImgContainer.setImages(urls);
        // The flag is set before the refresh so that the submit state sees the filled grid.
        listener.panel.qualificationsFilled = true;
        listener.panel.refreshSubmitState();
        PageStats.trackEvent(listener.panel.context, "Qualification_QualificationsImgs");
    }
}
