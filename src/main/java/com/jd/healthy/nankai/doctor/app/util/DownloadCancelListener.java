/*
 * Interrupts the updater's download thread when the progress dialog is cancelled, which ends the
 * ProgressWatcher loop; if no thread exists yet, it does nothing.
 */
package com.jd.healthy.nankai.doctor.app.util;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnCancelListener {
    final AppUpdater updater;

    DownloadCancelListener(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (updater.downloadThread != null) {
            updater.downloadThread.interrupt();
        }
    }

}
