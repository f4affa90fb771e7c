/*
 * Runnable that shows a queue item's dialog while holding the tools' lock. It returns early if the
 * queue is released or its activity is missing or finishing. It builds a dialog when none exists
 * or no item is current, and otherwise reuses the existing dialog only if it is hidden. In both
 * cases it makes the item current with its full time, shows the dialog, posts a progress update
 * and starts the countdown.
 */
package app.queue;

import app.log.FLog;

class ShowQueueDialogTask implements Runnable {
    final GetWayQueueTools.QueueItem item;
    final GetWayQueueTools.GetWayQueue queue;

    ShowQueueDialogTask(GetWayQueueTools.GetWayQueue queue, GetWayQueueTools.QueueItem item) {
        this.queue = queue;
        this.item = item;
    }

    @Override
    public void run() {
        synchronized (this.queue.tools.mLock) {
            if (this.queue.released || this.queue.activity == null || this.queue.activity.isFinishing()) {
                return;
            }
            // A dialog that is already showing is left alone, so an item arriving then is not
            // shown by this task.
            if (this.queue.currentItem == null || this.queue.queueDialog == null) {
                if (FLog.enabled) {
                    FLog.log("JDGetWayQueueTools", "mQueueDialog create!");
                }
                try {
                    this.queue.queueDialog = this.queue.createDialog(this.item);
                    this.item.active = true;
                    // Remaining time is reset to the item's total before showing, so the first
                    // progress update displays the full wait.
                    this.item.remainingSeconds = this.item.totalSeconds;
                    this.queue.currentItem = this.item;
                    this.queue.queueDialog.show();
                    this.queue.postProgressUpdate();
                    this.queue.startCountdown();
                } catch (Throwable e) {
                    if (FLog.enabled) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (FLog.enabled) {
                    FLog.log("JDGetWayQueueTools", "mCurrentItem = mQueueDialog != null");
                }
                if (!this.queue.queueDialog.isShowing()) {
                    this.item.active = true;
                    this.item.remainingSeconds = this.item.totalSeconds;
                    this.queue.currentItem = this.item;
                    this.queue.queueDialog.show();
                    this.queue.postProgressUpdate();
                    this.queue.startCountdown();
                }
            }
        }
    }
}
