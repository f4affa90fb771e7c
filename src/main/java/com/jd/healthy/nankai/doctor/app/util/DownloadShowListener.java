/*
 * Starts progress updates only once the download dialog is on screen, passing a ProgressWatcher
 * bound to that dialog to startInThread.
 */
package com.jd.healthy.nankai.doctor.app.util;

import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;

class DownloadShowListener implements DialogInterface.OnShowListener {
    final AppUpdater updater;

    DownloadShowListener(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        MaterialDialog mDialog = (MaterialDialog) dialogInterface;
        updater.startInThread(new ProgressWatcher(this, mDialog));
    }
}
