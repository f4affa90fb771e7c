/*
 * A tap anywhere on the photo view finishes the adapter's context, which must be an Activity for
 * the cast to succeed.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.app.Activity;
import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {
    final ViewPagerAdapter adapter;
    PhotoTapListener (ViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        ((Activity) adapter.context).finish();
    }
}
