/*
 * Dialog cancel listener that routes every cancel event of the dialog it is attached to into the
 * queue's cancel method.
 */
package app.queue;

import android.content.DialogInterface;

class QueueCancelListener implements DialogInterface.OnCancelListener {
    final GetWayQueueTools.GetWayQueue queue;

    QueueCancelListener(GetWayQueueTools.GetWayQueue queue) {
        this.queue = queue;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.queue.cancel();
    }
}
