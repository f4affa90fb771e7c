/*
 * Click handler for the QR-code screen that first dismisses the activity's share dialog and then
 * runs the activity's back-press handling.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;

class BaseQrcodeDismissListener implements View.OnClickListener {
    final BaseQrcodeActivity activity;

    BaseQrcodeDismissListener(BaseQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.dismiss();
        activity.onBackPressed();
    }
}
