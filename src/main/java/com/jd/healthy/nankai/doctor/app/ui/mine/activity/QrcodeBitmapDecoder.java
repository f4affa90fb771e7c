/*
 * Decodes a response body into a Bitmap and closes the body in finally, whether decoding returns
 * or throws. BitmapFactory returns null for data it cannot decode.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.ResponseBody;

class QrcodeBitmapDecoder implements rx.functions.Func1<ResponseBody, Bitmap> {
    final BaseQrcodeActivity activity;

    QrcodeBitmapDecoder(BaseQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap call(ResponseBody responseBody) {
        try {
            return BitmapFactory.decodeStream(responseBody.byteStream());
        } finally {
            responseBody.close();
        }
    }
}
