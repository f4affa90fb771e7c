/*
 * Takes the paths picked for the online panel's zhichengImgContainer and shows them in the grid.
 * It then sets practiceLoaded, refreshes the submit button and logs an analytics event.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import app.doctor.util.PageStats;
import com.jd.healthy.nankai.doctor.app.util.UriUtils;

import java.util.ArrayList;
import java.util.List;

class OnlineTitleImgsHandler implements CertifyOnlinePanel.MiddleSuccessResultHandler {

    final OnlineTitleImgListener listener;

    OnlineTitleImgsHandler(OnlineTitleImgListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<String> pickedList) {
        ArrayList<String> urls = new ArrayList<>();
        for (String path : pickedList) {
            // Local paths become file URLs and remote ones are kept. For example, a path under
            // /sdcard goes through UriUtils.toFileUrl, while a path starting with https: is added
            // unchanged. The check is case-sensitive.
            if (!path.startsWith("http:") && !path.startsWith("https:")) {
                urls.add(UriUtils.toFileUrl(path));
            } else {
                urls.add(path);
            }
        }
        // setImages gets the complete converted list in one call.
        listener.panel.zhichengImgContainer.setImages(urls);
        listener.panel.practiceLoaded = true;
        listener.panel.updateSubmitButton();
        PageStats.trackEvent(listener.panel.context, "Qualification_TitleImgs");
    }
}
