/*
 * Tap listener for pictures in the inquiry picture viewer; a tap on a photo view is accepted and
 * does nothing.
 */
package jd.cdyjy.inquire.ui;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class InquirePicturesTapListener implements PhotoViewAttacher.OnViewTapListener {
    final ActivityInquirePicturesView.Adapter adapter;

    InquirePicturesTapListener(ActivityInquirePicturesView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {

    }
}
