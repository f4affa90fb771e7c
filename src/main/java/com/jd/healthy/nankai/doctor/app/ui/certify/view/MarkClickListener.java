/*
 * Handles a tap on a cell's remove mark by removing the path and cell at that cell's current child
 * index, which is looked up in the grid at click time.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.view;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.widgets.ImageViewWithMark;

/**
 * 点击了ImgContainerGridLayout中的角标，表示要移走这张图
 */
class MarkClickListener implements View.OnClickListener {
    final ImgContainerGridLayout layout;
    final ImageViewWithMark mark;

    MarkClickListener(ImgContainerGridLayout layout, ImageViewWithMark mark) {
        this.layout = layout;
        this.mark = mark;
    }

    @Override
    public void onClick(View v) {
        layout.removeImageAt(layout.indexOfChild(mark));
    }
}
