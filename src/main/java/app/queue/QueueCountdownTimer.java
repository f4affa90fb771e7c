/*
 * Countdown timer driving a queue item's wait. Each tick stores the seconds left, rounded up, and
 * posts a progress update. On finish it records the item's queue id, stops the countdown, marks
 * the item inactive, shows the next item and posts a dialog dismiss.
 */
package app.queue;

import app.core.timer.BaseCountdownTimer;
import app.log.FLog;

class QueueCountdownTimer extends BaseCountdownTimer {
    final GetWayQueueTools.GetWayQueue queue;

    QueueCountdownTimer(GetWayQueueTools.GetWayQueue queue, long millisInFuture, long interval, int i) {
        super(millisInFuture, interval, i);
        this.queue = queue;
    }

    @Override
    public void onTick(long millisLeft, int i) {
        // round the remaining time up to whole seconds
        this.queue.currentItem.remainingSeconds = millisLeft % 1000 == 0 ? millisLeft / 1000 : (millisLeft / 1000) + 1;
        this.queue.postProgressUpdate();
    }

    @Override
    public void onFinish(int i) {
        if (!this.queue.released) {
            if (FLog.enabled) {
                FLog.log("JDGetWayQueueTools", "on finish()");
            }
            // lastQueueId is static on GetWayQueueTools, so the finished item's id outlives this
            // queue.
            GetWayQueueTools.lastQueueId = this.queue.currentItem.queueId;
            this.queue.stopCountdown();
            this.queue.currentItem.active = false;
            this.queue.showNext();
            this.queue.postDismiss();
        }
    }
}
