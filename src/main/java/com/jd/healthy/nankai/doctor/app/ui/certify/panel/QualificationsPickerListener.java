/*
 * Connects the qualification certificate image grid to the panel. A preview opens the image viewer
 * and logs a stats event. A pick request launches the panel's picker with
 * QualificationsUploadHandler, the grid's current paths and 5. Clearing the grid resets
 * qualificationsLoaded and refreshes the submit button.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import app.doctor.util.PageStats;
import com.jd.healthy.nankai.doctor.app.ui.certify.view.ImgContainerGridLayout;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.widget.ImgPreviewActivity;
import com.jd.healthy.nankai.doctor.app.widgets.ImageViewWithMark;

import java.util.ArrayList;

/**
 * 选择资格证书图片的监听器
 */
class QualificationsPickerListener implements ImgContainerGridLayout.PreviewOrPickerListener {
    final CertifyOnlinePanel panel;

    QualificationsPickerListener(CertifyOnlinePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onPreview(ArrayList<String> paths, int currentIndex) {
        ImgPreviewActivity.start(panel.context, paths, currentIndex);
        PageStats.trackEvent(panel.context, "Qualification_QualificationsImgs");
    }

    @Override
    public void onPickRequested(ImageViewWithMark position) {
        panel.launchImagePicker(new QualificationsUploadHandler(this), panel.zigeImgContainer.getPaths(), 5);
    }

    @Override
    public void onClear() {
        panel.qualificationsLoaded = false;
        panel.updateSubmitButton();
    }

    /**
     * Count changes need no action for this grid.
     */
    @Override
    public void onCountChanged(int count) { }
}
