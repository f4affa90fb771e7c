/*
 * Rx action that keeps the QR-code bitmap for sharing and shows it.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.graphics.Bitmap;

import rx.functions.Action1;

class QrcodeImageAction implements Action1<Bitmap> {
    final BaseQrcodeActivity activity;

    QrcodeImageAction(BaseQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Bitmap bitmap) {
        activity.shareBitmap = bitmap;
        // setImageBitmap requires this action to run on the main thread.
        activity.mQrcodeIv.setImageBitmap(bitmap);
    }
}
