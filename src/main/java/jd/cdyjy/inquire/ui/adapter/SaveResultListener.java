/*
 * Save callback that moves the result onto the UI thread by posting a SaveResultRunnable through
 * the adapter's context. That context must therefore be an Activity.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.app.Activity;

class SaveResultListener implements ViewPagerAdapter.SaveBitmapListener {
    final SaveImageMenuListener owner;

    SaveResultListener(SaveImageMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final boolean success) {
        ((Activity) owner.adapter.context).runOnUiThread(new SaveResultRunnable(this, success));
    }
}
