/*
 * Runnable that clears the listener's progress bar when it exists, writes the message's attachment
 * state and send state to the adapter item with the same msgid, and then redraws the list.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.widget.ProgressBar;

class UploadStatusUpdater implements Runnable {
    final ChattingMessageAdapter.ChatFileUpLoadListener listener;

    UploadStatusUpdater(ChattingMessageAdapter.ChatFileUpLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.progressView != null) {
            ((ProgressBar) listener.progressView).setProgress(0);
        }
        // Attachment state is written first and send state second, and one notifyRefresh then
        // redraws the row with both.
        listener.adapter.updateAttachment(listener.message.msgid, listener.message.attachmentState);
        listener.adapter.updateMsgState(listener.message.msgid, listener.message.state);
        listener.adapter.notifyRefresh();
    }
}
