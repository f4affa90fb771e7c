package com.jd.healthy.nankai.doctor.app.util;

import android.content.DialogInterface;

/**
 * The second button of the update prompt: "cancel" closes the prompt, "exit" (forced update)
 * also closes the screen.
 */
final class UpdateCancelListener implements DialogInterface.OnClickListener {
    final AppUpdater updater;

    UpdateCancelListener(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (updater.forceUpdate) {
            updater.activity.finish();
        }
    }
}
