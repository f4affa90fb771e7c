package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.ResponseBody;

/**
 * Reads a response body as an image stream and always closes the body in finally. The result is
 * null when BitmapFactory cannot decode the bytes.
 */
class QrcodeStreamDecoder implements rx.functions.Func1<ResponseBody, Bitmap> {
    final BaseQrcodeActivity activity;

    QrcodeStreamDecoder(BaseQrcodeActivity activity) {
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
