/*
 * Connects the practice-image grid's callbacks to its panel. Preview opens ImgPreviewActivity and
 * logs a stats event, and a pick request opens the image picker. Clearing resets the selection
 * flag, and a count change updates the shown count.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import app.doctor.util.PageStats;

import com.jd.healthy.nankai.doctor.app.ui.certify.view.ImgContainerGridLayout;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.widget.ImgPreviewActivity;
import com.jd.healthy.nankai.doctor.app.widgets.ImageViewWithMark;

import java.util.ArrayList;

class ZhiyeImgListener implements ImgContainerGridLayout.PreviewOrPickerListener {
    final EditDoctorInfoItemPanel panel;

    ZhiyeImgListener(EditDoctorInfoItemPanel editDoctorInfoItemPanel) {
        this.panel = editDoctorInfoItemPanel;
    }

    @Override
    public void onPreview(ArrayList<String> arrayList, int i) {
        ImgPreviewActivity.start(this.panel.context, arrayList, i);
        PageStats.trackEvent(this.panel.context, "Qualification_PracticeImgs");
    }

    @Override
    public void onPickRequested(ImageViewWithMark imageViewWithMark) {
        // Passes the grid's current paths and 5 to openImagePicker; results come back through
        // PracticeImgsResultHandler.
        this.panel.openImagePicker(new PracticeImgsResultHandler(this), this.panel.zhiyeImgContainer.getPaths(), 5);
    }

    @Override
    public void onClear() {
        // The flag is reset before updateSubmitState so that the refreshed state sees the cleared
        // selection.
        this.panel.selectionMade = false;
        this.panel.updateSubmitState();
    }

    @Override
    public void onCountChanged(int i) {
        this.panel.showSelectedCount(i);
    }
}
