/*
 * Routes the events of the zhichengImgContainer grid to a CertifyOnlinePanel. A preview opens the
 * image viewer and logs an analytics event. A pick request opens the panel's picker, and the
 * result goes to OnlineTitleImgsHandler. Clearing the grid unsets practiceLoaded and refreshes the
 * submit button.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import app.doctor.util.PageStats;
import com.jd.healthy.nankai.doctor.app.ui.certify.view.ImgContainerGridLayout;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.widget.ImgPreviewActivity;
import com.jd.healthy.nankai.doctor.app.widgets.ImageViewWithMark;

import java.util.ArrayList;

class OnlineTitleImgListener implements ImgContainerGridLayout.PreviewOrPickerListener {
    final CertifyOnlinePanel panel;

    OnlineTitleImgListener(CertifyOnlinePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onPreview(ArrayList<String> urls, int index) {
        ImgPreviewActivity.start(panel.context, urls, index);
        PageStats.trackEvent(panel.context, "Qualification_TitleImgs");
    }

    @Override
    public void onPickRequested(ImageViewWithMark view) {
        // The grid's current paths go to the picker together with a limit of 5 images.
        panel.launchImagePicker(
                new OnlineTitleImgsHandler(OnlineTitleImgListener.this),
                panel.zhichengImgContainer.getPaths(), 5
        );
    }

    @Override
    public void onCountChanged(int count) {

    }

    @Override
    public void onClear() {
        // OnlineTitleImgsHandler sets practiceLoaded back to true after a new pick.
        panel.practiceLoaded = false;
        panel.updateSubmitButton();
    }
}
