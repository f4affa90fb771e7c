/*
 * OK-button handler for the set-password confirm dialog: it finishes the given context as an
 * activity, then dismisses the dialog.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class DialogFinishListener implements View.OnClickListener {

    final SetPasswordActivity activity;
    final Context context;

    DialogFinishListener(SetPasswordActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        ((Activity) this.context).finish();
        this.activity.confirmDialog.dismiss();
    }
}
