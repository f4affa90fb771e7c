/*
 * Moves a save result onto the UI thread so that SaveResultRunnable can update views. The
 * adapter's context must be an Activity, because it is cast to one.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.app.Activity;

class SaveBitmapUiListener implements InquireDetailPictureRecyclerAdapter.SaveBitmapListener {
    final PictureItemClickListener outer;

    SaveBitmapUiListener(PictureItemClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(boolean saved) {
        ((Activity) (outer.adapter.context)).runOnUiThread(new SaveResultRunnable(this, saved));
    }
}
