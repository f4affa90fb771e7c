/*
 * Routes the events of one image grid to a CertifyLicensePanel. A preview opens the full-screen
 * image viewer at the tapped index and logs an analytics event. A pick request opens the panel's
 * image picker, and the result comes back through LicenseImgResultHandler. Clearing the grid marks
 * the panel's step as not completed.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import app.doctor.util.PageStats;
import com.jd.healthy.nankai.doctor.app.ui.certify.view.ImgContainerGridLayout;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.widget.ImgPreviewActivity;
import com.jd.healthy.nankai.doctor.app.widgets.ImageViewWithMark;

import java.util.ArrayList;

class CertifyLicensePanelPracticeListener implements ImgContainerGridLayout.PreviewOrPickerListener {
    final CertifyLicensePanel panel;

    CertifyLicensePanelPracticeListener(CertifyLicensePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onPreview(ArrayList<String> urls, int index) {
        ImgPreviewActivity.start(panel.context, urls, index);
        PageStats.trackEvent(panel.context, "Qualification_PracticeImgs");
    }

    @Override
    public void onPickRequested(ImageViewWithMark view) {
        // The grid's current paths go to the picker together with a limit of 5 images.
        panel.launchImagePicker(
                new LicenseImgResultHandler(CertifyLicensePanelPracticeListener.this),
                panel.zhiyeImgContainer.getPaths(), 5
        );
    }

    @Override
    public void onCountChanged(int count) {

    }

    @Override
    public void onClear() {
        // The flag is reset before the refresh so that the submit button reflects the emptied
        // grid.
        panel.stepCompleted = false;
        panel.updateSubmitButton();
    }
}
