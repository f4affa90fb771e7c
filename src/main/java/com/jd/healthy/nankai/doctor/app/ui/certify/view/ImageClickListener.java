/*
 * Handles a tap on one cell of ImgContainerGridLayout. A cell that holds an image asks the
 * listener for a preview, and the trailing add cell asks it to pick images.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.view;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.widgets.ImageViewWithMark;

/**
 * 点击了ImgContainerGridLayout中的图片
 */
class ImageClickListener implements View.OnClickListener {
    final ImgContainerGridLayout layout;
    final ImageViewWithMark mark;

    ImageClickListener(ImgContainerGridLayout layout, ImageViewWithMark mark) {
        this.layout = layout;
        this.mark = mark;
    }

    @Override
    public void onClick(View v) {
        layout.currentPosition = layout.indexOfChild(mark);
        int current = layout.currentPosition;
        int max = layout.paths == null ? 0 : layout.paths.size();
        // For example, with 3 paths, cells 0 to 2 preview and cell 3 requests a pick; with null
        // paths, max is 0, so any cell requests a pick.
        if (current > max - 1) {
            if (layout.listener != null) {
                layout.listener.onPickRequested(mark);
            }
        } else {
            if (layout.listener != null) {
                layout.listener.onPreview(layout.paths, layout.currentPosition);
            }
        }
    }
}
