package com.jd.healthy.nankai.doctor.app.util;

/**
 * Closes the download dialog on the UI thread once its progress watcher ends.
 */
final class DismissRunnable implements Runnable {
    final ProgressWatcher watcher;

    DismissRunnable(ProgressWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        if (watcher.dialog.isShowing()) {
            watcher.dialog.dismiss();
        }
    }
}
