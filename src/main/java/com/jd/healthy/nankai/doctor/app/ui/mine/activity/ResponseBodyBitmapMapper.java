/*
 * Rx mapping step that decodes an HTTP response body into a Bitmap for ManagePatientActivity's QR
 * code chain.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.ResponseBody;

class ResponseBodyBitmapMapper implements rx.functions.Func1<ResponseBody, Bitmap> {
    final ManagePatientActivity activity;

    ResponseBodyBitmapMapper(ManagePatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap call(ResponseBody body) {
        // The finally block closes the body even when decoding throws; BitmapFactory returns null
        // for data it cannot decode.
        try {
            return BitmapFactory.decodeStream(body.byteStream());
        } finally {
            body.close();
        }
    }
}
