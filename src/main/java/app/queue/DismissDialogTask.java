/*
 * Runnable that tears down the queue's dialog: if one is set, it dismisses it, swallowing any
 * exception, and clears the field.
 */
package app.queue;

import app.log.FLog;

class DismissDialogTask implements Runnable {
    final GetWayQueueTools.GetWayQueue queue;

    DismissDialogTask(GetWayQueueTools.GetWayQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        if (this.queue.queueDialog != null) {
            if (FLog.enabled) {
                FLog.log("JDGetWayQueueTools", "forceDismissDialog");
            }
            try {
                this.queue.queueDialog.dismiss();
            } catch (Exception e) {
                if (FLog.enabled) {
                    e.printStackTrace();
                }
            }
            // Cleared even when dismiss throws, so a later ShowQueueDialogTask sees null and
            // builds a fresh dialog.
            this.queue.queueDialog = null;
        }
    }
}
