/*
 * Takes the title images returned by the picker and converts each entry to a URL. It puts them in
 * zhichengImgContainer, sets titleFilled, refreshes the submit state, and logs a
 * "Qualification_TitleImgs" event.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import app.doctor.util.PageStats;
import com.jd.healthy.nankai.doctor.app.util.UriUtils;

import java.util.ArrayList;
import java.util.List;

class TitleImgResultHandler implements CertifyStep2Panel.MiddleSuccessResultHandler {

    final TitleImgPickerListener owner;

    TitleImgResultHandler(TitleImgPickerListener owner) {
        this.owner = owner;
    }

    @Override
    public void onImagesPicked(List<String> list) {
        ArrayList<String> paths = new ArrayList<>();
        // remote URLs are kept, local paths are converted
        for (String item : list) {
            // The prefix check is case-sensitive, so "HTTP:" or "HTTPS:" entries are passed to
            // UriUtils.toFileUrl.
            if (item.startsWith("http:") || item.startsWith("https:")) {
                paths.add(item);
            } else {
                paths.add(UriUtils.toFileUrl(item));
            }
        }

        owner.panel.zhichengImgContainer.setImages(paths);
        // titleFilled is set even for an empty list. Only the picker listener's onClear resets it.
        owner.panel.titleFilled = true;
        owner.panel.refreshSubmitState();

        PageStats.trackEvent(owner.panel.context, "Qualification_TitleImgs");
    }
}
