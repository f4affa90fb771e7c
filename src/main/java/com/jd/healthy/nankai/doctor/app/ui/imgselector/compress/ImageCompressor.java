/*
 * Shrinks in two stages: a power-of-two sample size during decode brings the image near maxSide
 * cheaply, then an exact scale makes the longer side equal maxSide. An image already within
 * maxSide is only re-encoded at config.quality. Failures surface as IOException to
 * ImageCompressTask.
 */
package com.jd.healthy.nankai.doctor.app.ui.imgselector.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales one image file down to the configured size and writes it as JPEG.
 */
public class ImageCompressor {

    /**
     * ImageCompressTask reports through this on the main thread.
     */
    public interface CompressListener {
        void onCompressSuccess(java.util.ArrayList<com.jd.healthy.nankai.doctor.app.ui.imgselector.model.ImageItem> items);

        void onCompressFailed(java.util.ArrayList<com.jd.healthy.nankai.doctor.app.ui.imgselector.model.ImageItem> items, String msg);
    }

    /**
     * Writes the compressed copy of source to target. Throws when the source is no readable
     * image.
     */
    public static void compress(String source, File target, ImageSelectConfig config) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the size, with no pixel memory.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, bounds);
        // Sizes of 0 or less mean the file could not be read as an image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while halving again would stay at least maxSide. With a 4000 px
        // side and maxSide 1280: 2000 passes, 1000 fails, so sampling is 2.
        while (longer / (options.inSampleSize * 2) >= config.maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source, options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + source);
        }
        int sampledLonger = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // 2000 px sampled, maxSide 1280: scale 0.64 gives exactly 1280.
        if (sampledLonger > config.maxSide) {
            float scale = config.maxSide / (float) sampledLonger;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap can return the same bitmap; recycling it then would free the one
            // still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, config.quality, out);
        } finally {
            // Freed even when the write throws.
            bitmap.recycle();
        }
    }
}
