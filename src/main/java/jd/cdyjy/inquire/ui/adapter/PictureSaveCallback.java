/*
 * Receives the outcome of a picture save and posts a SaveResultNotifier carrying that outcome to
 * the UI thread. It reaches the context through the SaveItemClickListener that created it, and
 * that context is cast to Activity, so it must be one.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.app.Activity;

class PictureSaveCallback implements InquireDetailPictureRecyclerAdapter.SaveBitmapListener {

    final SaveItemClickListener owner;

    PictureSaveCallback(SaveItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSaved(boolean success) {
        ((Activity) owner.adapter.context).runOnUiThread(new SaveResultNotifier(this, success));
    }
}
