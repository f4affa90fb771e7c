/*
 * Two static helpers for share messages: one encodes a bitmap to PNG bytes in memory, the other
 * decodes a drawable resource into a bitmap.
 */
package com.jd.healthy.nankai.doctor.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Bitmaps for share messages.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** The bitmap as PNG bytes. */
    public static byte[] toByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static Bitmap fromResource(Context context, int resId) {
        // decodeResource returns null if the resource cannot be decoded.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
