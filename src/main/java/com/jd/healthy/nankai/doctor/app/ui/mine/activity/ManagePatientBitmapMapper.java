package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.graphics.Bitmap;

class ManagePatientBitmapMapper implements j.d.z<Bitmap, j.ha<Bitmap>> {
    final ManagePatientActivity activity;

    ManagePatientBitmapMapper(ManagePatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public j.ha<Bitmap> call(Bitmap logo) {
        ManagePatientActivity activity = this.activity;
        return ManagePatientActivity.createQrcodeBitmap(activity, activity.shareUrlPrefix, logo);
    }
}
