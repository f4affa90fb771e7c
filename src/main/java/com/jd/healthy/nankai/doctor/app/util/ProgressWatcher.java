/*
 * Advances the download dialog's bar from a background thread, then posts DismissRunnable to the
 * Activity's UI thread.
 */
package com.jd.healthy.nankai.doctor.app.util;

import com.afollestad.materialdialogs.MaterialDialog;

class ProgressWatcher implements Runnable {
    final DownloadShowListener listener;
    final MaterialDialog dialog;

    ProgressWatcher(DownloadShowListener listener, MaterialDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // One step every 50 ms, so with the maximum of 100 the bar fills in about 5 seconds unless
        // it is interrupted or cancelled first.
        while (dialog.getCurrentProgress() != dialog.getMaxProgress()
                && !Thread.currentThread().isInterrupted() && !dialog.isCancelled()) {
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                // sleep clears the interrupt flag when it throws, so the loop condition would miss
                // the interrupt; breaking here is what stops it.
                break;
            }
            // Increment the progress bar
            dialog.incrementProgress(1);
        }
        listener.updater.activity.runOnUiThread(new DismissRunnable(this));
    }

}
