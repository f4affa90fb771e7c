/*
 * Takes the images picked for CertifyStep1Panel's avatar, uses only the first one as a file URL
 * for both the avatar view and entity.img, marks the avatar filled, refreshes the submit state and
 * records a tracking event.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import com.jd.healthy.nankai.doctor.app.util.UriUtils;

import java.util.List;

import app.doctor.util.PageStats;

class AvatarResultHandler implements CertifyStep2Panel.MiddleSuccessResultHandler {
    final CertifyStep1Panel panel;
    AvatarResultHandler(CertifyStep1Panel panel) {this.panel = panel;}

    @Override
    public void onImagesPicked(List<String> images) {
        String url = UriUtils.toFileUrl(images.get(0));
        panel.avatar.setImageURI(url);
        panel.avatarFilled = true;
        panel.refreshSubmitState();
        panel.entity.img = url;

        PageStats.trackEvent(panel.context, "Qualification_Avatar");
    }
}
