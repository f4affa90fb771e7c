package com.jd.healthy.nankai.doctor.app.imgpicker.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

/**
 * Loads the picture to crop into the crop view once the screen is up. A picture that can't be
 * read ends the screen with a toast.
 */
class CropReadyTask implements Runnable {
    /** Longest side the picture is decoded at. */
    private static final int MAX_SIDE = 2048;

    final CropImageActivity activity;
    final String srcFilePath;

    CropReadyTask(CropImageActivity activity, String srcFilePath) {
        this.activity = activity;
        this.srcFilePath = srcFilePath;
    }

    @Override
    public void run() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcFilePath, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = srcFilePath == null ? null : BitmapFactory.decodeFile(srcFilePath, options);
        if (bitmap == null) {
            ToastUtils.showShort(activity, R.string.picker_image_error);
            activity.finish();
            return;
        }
        activity.cropImageView.setImageBitmap(bitmap);
    }
}
