/*
 * Dismisses whatever fragment the login activity's dialogFragment field holds at the moment of the
 * click.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final LoginActivity activity;

    DismissDialogClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialogFragment.dismiss();
    }
}
