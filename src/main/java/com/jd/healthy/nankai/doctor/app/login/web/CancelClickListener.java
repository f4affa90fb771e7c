/*
 * Dismisses the confirm dialog that BackPressCallback stored on the activity, so the page stays
 * open; it reaches the activity through that callback.
 */
package com.jd.healthy.nankai.doctor.app.login.web;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final BackPressCallback activity;

    CancelClickListener(BackPressCallback callback) {
        this.activity = callback;
    }

    @Override
    public void onClick(View view) {
        this.activity.activity.confirmDialog.dismiss();
    }
}
