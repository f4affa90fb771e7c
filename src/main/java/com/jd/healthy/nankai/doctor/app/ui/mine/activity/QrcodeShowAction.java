/*
 * Shows the finished QR code bitmap in the activity's image view, setting the activity's
 * qrcodeReady flag before the image is shown.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.graphics.Bitmap;

class QrcodeShowAction implements rx.functions.Action1<Bitmap> {
    final BaseQrcodeActivity activity;

    QrcodeShowAction(BaseQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Bitmap bitmap) {
        activity.qrcodeReady = true;
        activity.mQrcodeIv.setImageBitmap(bitmap);
    }
}
