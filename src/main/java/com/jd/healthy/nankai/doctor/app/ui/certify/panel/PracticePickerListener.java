/*
 * Connects the practice certificate image grid to the panel. A preview opens the image viewer and
 * logs a stats event. A pick request launches the panel's picker with PracticeUploadHandler, the
 * grid's current paths and 5. Clearing the grid resets titleLoaded and refreshes the submit
 * button.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import app.doctor.util.PageStats;
import com.jd.healthy.nankai.doctor.app.ui.certify.view.ImgContainerGridLayout;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.widget.ImgPreviewActivity;
import com.jd.healthy.nankai.doctor.app.widgets.ImageViewWithMark;

import java.util.ArrayList;

/**
 * 选择执业证书图片的监听器
 */
class PracticePickerListener implements ImgContainerGridLayout.PreviewOrPickerListener {
    final CertifyOnlinePanel panel;

    PracticePickerListener(CertifyOnlinePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onPreview(ArrayList<String> paths, int currentIndex) {
        ImgPreviewActivity.start(panel.context, paths, currentIndex);
        PageStats.trackEvent(panel.context, "Qualification_PracticeImgs");
    }

    @Override
    public void onPickRequested(ImageViewWithMark position) {
        panel.launchImagePicker(new PracticeUploadHandler(this), panel.zhiyeImgContainer.getPaths(), 5);
    }

    @Override
    public void onClear() {
        panel.titleLoaded = false;
        panel.updateSubmitButton();
    }

    /**
     * Count changes need no action for this grid.
     */
    @Override
    public void onCountChanged(int count) {
    }
}
