/*
 * Handler that turns messages with what equal to 7 into a full redraw of the chat adapter.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final ChatMessageAdapter adapter;

    RefreshHandler(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 7) {
            // Dropping any other queued 7s merges a burst of refresh requests into a single
            // notifyDataSetChanged.
            this.removeMessages(7);
            adapter.notifyDataSetChanged();
        }
    }
}
