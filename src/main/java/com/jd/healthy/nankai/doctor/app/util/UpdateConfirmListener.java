package com.jd.healthy.nankai.doctor.app.util;

import android.content.DialogInterface;

/**
 * "Upgrade" in the update prompt: downloads the new version; a forced update keeps a progress
 * dialog up meanwhile.
 */
final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final AppUpdater updater;

    UpdateConfirmListener(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ApkInstaller.install(updater.activity, updater.url, "doctor_" + updater.version + ".apk", updater.forceUpdate);
        if (updater.forceUpdate) {
            updater.showProgressDialog(true);
        }
    }
}
