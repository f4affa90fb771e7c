/*
 * Applies picked images to the panel's practice-image grid. Paths are turned into displayable
 * URLs, then the shown count, the selection flag and the submit state are refreshed and a stats
 * event is logged.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import app.doctor.util.PageStats;

import com.jd.healthy.nankai.doctor.app.util.UriUtils;

import java.util.ArrayList;
import java.util.List;

class PracticeImgsResultHandler implements CertifyLicensePanel.MiddleSuccessResultHandler {
    final ZhiyeImgListener listener;

    PracticeImgsResultHandler(ZhiyeImgListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<String> list) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (String path : list) {
            // Values that already start with http: or https: pass through unchanged; anything else
            // is treated as a local path and converted by UriUtils.toFileUrl.
            if (path.startsWith("http:") || path.startsWith("https:")) {
                arrayList.add(path);
            } else {
                arrayList.add(UriUtils.toFileUrl(path));
            }
        }
        listener.panel.zhiyeImgContainer.setImages(arrayList);
        this.listener.panel.showSelectedCount(arrayList.size());
        this.listener.panel.selectionMade = true;
        this.listener.panel.updateSubmitState();
        PageStats.trackEvent(this.listener.panel.context, "Qualification_PracticeImgs");
    }
}
