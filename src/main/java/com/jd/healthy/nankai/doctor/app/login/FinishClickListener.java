/*
 * Click handler that closes the registration activity by calling finish on it.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final RegistActivity activity;

    FinishClickListener(RegistActivity registActivity) {
        this.activity = registActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
