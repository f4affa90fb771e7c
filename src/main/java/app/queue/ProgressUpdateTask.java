/*
 * Runnable that pushes the current item's remaining seconds to the queue manager's progress
 * display for the queue's dialog.
 */
package app.queue;

import app.core.AppContext;

class ProgressUpdateTask implements Runnable {
    final GetWayQueueTools.GetWayQueue queue;

    ProgressUpdateTask(GetWayQueueTools.GetWayQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        // Skips the update once the queue is released, when no item is active, or when the dialog
        // is absent or hidden.
        if (!this.queue.released) {
            if (this.queue.currentItem != null && this.queue.currentItem.active) {
                if (!(this.queue.queueDialog == null || !this.queue.queueDialog.isShowing())) {
                    AppContext.getInstance().getQueueManager().updateProgress(this.queue.queueDialog, (int) this.queue.currentItem.remainingSeconds);
                }
            }
        }
    }
}
