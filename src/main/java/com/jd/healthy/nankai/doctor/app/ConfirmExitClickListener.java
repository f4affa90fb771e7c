package com.jd.healthy.nankai.doctor.app;

import android.view.View;

class ConfirmExitClickListener implements View.OnClickListener {
    final MainActivity activity;

    ConfirmExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Dismisses before finishing so the dialog window is not left attached to a finishing
     * activity.
     */
    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
        activity.exitDialog = null;
        activity.finish();
    }
}
