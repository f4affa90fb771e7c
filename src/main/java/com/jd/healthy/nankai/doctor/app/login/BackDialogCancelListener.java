/*
 * Dismisses the activity's dialogFragment when clicked, so that field must be set before any click
 * arrives.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.view.View;

class BackDialogCancelListener implements View.OnClickListener {
    final InputMessageCodeActivity activity;

    BackDialogCancelListener(InputMessageCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialogFragment.dismiss();
    }
}
