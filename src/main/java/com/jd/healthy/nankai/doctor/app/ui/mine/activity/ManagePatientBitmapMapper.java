/*
 * Rx mapping step that takes a logo bitmap and hands back the Observable from
 * ManagePatientActivity.createQrcodeBitmap, built from the activity's shareUrlPrefix and that
 * logo.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.graphics.Bitmap;

class ManagePatientBitmapMapper implements rx.functions.Func1<Bitmap, rx.Observable<Bitmap>> {
    final ManagePatientActivity activity;

    ManagePatientBitmapMapper(ManagePatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public rx.Observable<Bitmap> call(Bitmap logo) {
        ManagePatientActivity activity = this.activity;
        return activity.createQrcodeBitmap(activity.shareUrlPrefix, logo);
    }
}
