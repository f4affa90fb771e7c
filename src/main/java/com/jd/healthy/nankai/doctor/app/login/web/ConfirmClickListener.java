/*
 * Dismisses the activity's confirm dialog and then closes the page with toClose(null); it reaches
 * the activity through the BackPressCallback it holds.
 */
package com.jd.healthy.nankai.doctor.app.login.web;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final BackPressCallback activity;

    ConfirmClickListener(BackPressCallback callback) {
        this.activity = callback;
    }

    @Override
    public void onClick(View view) {
        this.activity.activity.confirmDialog.dismiss();
        this.activity.activity.toClose(null);
    }
}
