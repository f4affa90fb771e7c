/*
 * Takes the picked practice certificate paths and keeps http and https addresses unchanged while
 * it turns other paths into file URLs. It shows the result in the grid, sets titleLoaded,
 * refreshes the submit button and logs a stats event.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import app.doctor.util.PageStats;
import com.jd.healthy.nankai.doctor.app.util.UriUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 执业证书图片选择完成后的处理
 */
class PracticeUploadHandler implements CertifyOnlinePanel.MiddleSuccessResultHandler {
    final PracticePickerListener listener;

    PracticeUploadHandler(PracticePickerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<String> paths) {
        ArrayList<String> converted = new ArrayList<>();
        for (String path : paths) {
            // For example, a path starting with https: is kept as it is, and any other path goes
            // through UriUtils.toFileUrl.
            if (path.startsWith("http:") || path.startsWith("https:")) {
                converted.add(path);
            } else {
                converted.add(UriUtils.toFileUrl(path));
            }
        }
        listener.panel.zhiyeImgContainer.setImages(converted);
        listener.panel.titleLoaded = true;
        listener.panel.updateSubmitButton();
        PageStats.trackEvent(listener.panel.context, "Qualification_PracticeImgs");
    }
}
