/*
 * Handler that refreshes the whole list on message code 7, first dropping any other queued code-7
 * messages so that a burst of requests yields one refresh.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final ChattingMessageAdapter adapter;

    RefreshHandler(ChattingMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 7) {
            removeMessages(7);
            adapter.notifyDataSetChanged();
        }
    }
}
