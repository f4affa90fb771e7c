/*
 * Cancel-button handler for the set-password confirm dialog; it only dismisses that dialog, so the
 * user stays on the screen.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {

    final SetPasswordActivity activity;

    DialogCancelListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.confirmDialog.dismiss();
    }
}
