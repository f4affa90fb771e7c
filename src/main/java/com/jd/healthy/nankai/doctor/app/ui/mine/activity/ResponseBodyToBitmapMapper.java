/*
 * Rx mapping step that decodes an HTTP response body into a Bitmap.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.ResponseBody;

import rx.functions.Func1;

class ResponseBodyToBitmapMapper implements Func1<ResponseBody, Bitmap> {
    final BaseQrcodeActivity activity;

    ResponseBodyToBitmapMapper(BaseQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap call(ResponseBody responseBody) {
        try {
            // decodeStream returns null for undecodable bytes, so later steps can receive null.
            return BitmapFactory.decodeStream(responseBody.byteStream());
        } finally {
            // Closes the body even when decoding throws.
            responseBody.close();
        }
    }
}
