package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.graphics.Bitmap;

/**
 * Rx consumer for a finished QR code bitmap: it keeps the bitmap on ManagePatientActivity and
 * shows it in the activity's qrcode view.
 */
class ManagePatientQrcodeAction implements rx.functions.Action1<Bitmap> {
    final ManagePatientActivity activity;

    ManagePatientQrcodeAction(ManagePatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Bitmap bitmap) {
        activity.qrcodeBitmap = bitmap;
        activity.qrcode.setImageBitmap(bitmap);
    }
}
