/*
 * Turns a row choice in the image-source dialog into a PickImageActivity launch. Row 0 passes 1
 * and row 1 passes 2 as the third argument. Within each row, cropEnabled chooses between a no-crop
 * setup and a single-image crop setup sized by cropWidth and cropHeight. The stored context must
 * be an Activity, because every launch casts it.
 */
package com.jd.healthy.nankai.doctor.app.picker;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.healthy.nankai.doctor.app.imgpicker.activity.PickImageActivity;

final class PickImageListener implements MaterialDialog.ListCallback {

    final PickImageDialog.PickImageOption option;
    final Context context;
    final int requestCode;

    PickImageListener(PickImageDialog.PickImageOption option, final Context context, final int requestCode) {
        this.option = option;
        this.context = context;
        this.requestCode = requestCode;
    }

    @Override
    public void onSelection(MaterialDialog unused, View view, int which, CharSequence content) {
        // Any row index other than 0 or 1 launches nothing.
        switch (which) {
            case 0:
                if (!option.cropEnabled) {
                    // Without cropping, row 0 allows up to option.maxCount images, which is 9 with
                    // the default options.
                    PickImageActivity.startPickImageWithOptions((Activity) context, requestCode, 1,
                            option.tempPath, option.multiSelect, option.maxCount, true, false, 0, 0);
                } else {
                    // Cropping forces multi-select off and a count of 1, and passes the configured
                    // crop size.
                    PickImageActivity.startPickImageWithOptions((Activity) context, requestCode, 1,
                            option.tempPath, false, 1, false, true, option.cropWidth, option.cropHeight);
                }
                break;
            case 1:
                if (!option.cropEnabled) {
                    // Row 1 always passes a count of 1, even when multiSelect is true.
                    PickImageActivity.startPickImageWithOptions((Activity) context, requestCode, 2,
                            option.tempPath, option.multiSelect, 1, true, false, 0, 0);
                } else {
                    PickImageActivity.startPickImageWithOptions((Activity) context, requestCode, 2,
                            option.tempPath, false, 1, false, true, option.cropWidth, option.cropHeight);
                }
                break;
        }
    }

}
