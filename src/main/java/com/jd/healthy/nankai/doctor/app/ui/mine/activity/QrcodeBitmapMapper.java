/*
 * Rx step mapping a bitmap to the Observable returned by the activity's saveBitmapToFile.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.graphics.Bitmap;

import rx.Observable;
import rx.functions.Func1;

class QrcodeBitmapMapper implements Func1<Bitmap, Observable<Bitmap>> {
    final BaseQrcodeActivity activity;

    QrcodeBitmapMapper(BaseQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<Bitmap> call(Bitmap bitmap) {
        // shareUrl is read when call runs, not when the mapper is built.
        return activity.saveBitmapToFile(activity.shareUrl, bitmap);
    }
}
