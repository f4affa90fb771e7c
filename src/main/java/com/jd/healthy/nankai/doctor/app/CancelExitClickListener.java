package com.jd.healthy.nankai.doctor.app;

import android.view.View;

class CancelExitClickListener implements View.OnClickListener {
    final MainActivity activity;

    CancelExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears the field so showExitDialog builds a new dialog on the next back press.
     */
    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
        activity.exitDialog = null;
    }
}
