/*
 * Click listener that cancels the queue whenever the view it is attached to is clicked.
 */
package app.queue;

import android.view.View;

class QueueClickListener implements View.OnClickListener {
    final GetWayQueueTools.GetWayQueue queue;

    QueueClickListener(GetWayQueueTools.GetWayQueue queue) {
        this.queue = queue;
    }

    @Override
    public void onClick(View view) {
        this.queue.cancel();
    }
}
