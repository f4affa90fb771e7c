/*
 * Routes the events of the zigeImgContainer grid to a CertifyStep2Panel. A preview opens the image
 * viewer and logs an analytics event. A pick request calls pickImages with the grid's paths and a
 * limit of 5, and the result goes to Step2QualificationImgsHandler. Clearing the grid unsets
 * qualificationsFilled.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import app.doctor.util.PageStats;
import com.jd.healthy.nankai.doctor.app.ui.certify.view.ImgContainerGridLayout;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.widget.ImgPreviewActivity;
import com.jd.healthy.nankai.doctor.app.widgets.ImageViewWithMark;

import java.util.ArrayList;

class Step2QualificationImgListener implements ImgContainerGridLayout.PreviewOrPickerListener {
    final CertifyStep2Panel panel;

    Step2QualificationImgListener(CertifyStep2Panel panel) {
        this.panel = panel;
    }

    @Override
    public void onPreview(ArrayList<String> urls, int index) {
        ImgPreviewActivity.start(panel.context, urls, index);
        PageStats.trackEvent(panel.context, "Qualification_QualificationsImgs");
    }

    @Override
    public void onPickRequested(ImageViewWithMark view) {
        panel.pickImages(new Step2QualificationImgsHandler(Step2QualificationImgListener.this),
                panel.zigeImgContainer.getPaths(), 5);
    }

    @Override
    public void onCountChanged(int count) {

    }

    @Override
    public void onClear() {
        // Step2QualificationImgsHandler sets this flag back to true after a new pick, and
        // refreshSubmitState then reads it.
        panel.qualificationsFilled = false;
        panel.refreshSubmitState();
    }
}
