/*
 * Connects the title-image grid to the step-two panel. Tapping an image opens ImgPreviewActivity
 * at that index and logs an event. A pick request opens the panel's picker with the grid's current
 * paths and a limit of 5, and sends the results to a TitleImgResultHandler. Clearing the grid
 * resets titleFilled and refreshes the submit state.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import app.doctor.util.PageStats;
import com.jd.healthy.nankai.doctor.app.ui.certify.view.ImgContainerGridLayout;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.widget.ImgPreviewActivity;
import com.jd.healthy.nankai.doctor.app.widgets.ImageViewWithMark;

import java.util.ArrayList;

class TitleImgPickerListener implements ImgContainerGridLayout.PreviewOrPickerListener {

    final CertifyStep2Panel panel;

    TitleImgPickerListener(CertifyStep2Panel panel) {
        this.panel = panel;
    }

    @Override
    public void onPreview(ArrayList<String> images, int index) {
        ImgPreviewActivity.start(panel.context, images, index);
        PageStats.trackEvent(panel.context, "Qualification_TitleImgs");
    }

    @Override
    public void onPickRequested(ImageViewWithMark mark) {
        // The new handler receives this listener rather than the panel, and reaches the panel
        // through owner.panel.
        panel.pickImages(new TitleImgResultHandler(this),
                panel.zhichengImgContainer.getPaths(), 5);
    }

    @Override
    public void onClear() {
        // This is the only place shown that sets titleFilled back to false after images were
        // picked.
        panel.titleFilled = false;
        panel.refreshSubmitState();
    }

    /**
     * Count changes are ignored, so removing some images without clearing leaves titleFilled true.
     */
    @Override
    public void onCountChanged(int count) {

    }
}
