/*
 * Runnable that zeroes the listener's progress bar when there is one, copies the message's
 * attachment state and send state into the adapter's item with the same msgid, and refreshes the
 * list.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.widget.ProgressBar;

class UploadStateUpdater implements Runnable {
    final ChattingMessageAdapter.ChatFileUpLoadListener listener;

    UploadStateUpdater(ChattingMessageAdapter.ChatFileUpLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.progressView != null) {
            ((ProgressBar) listener.progressView).setProgress(0);
        }
        // Only progressView is null-checked; listener.message is read here without a check.
        listener.adapter.updateAttachment(listener.message.msgid, listener.message.attachmentState);
        listener.adapter.updateMsgState(listener.message.msgid, listener.message.state);
        listener.adapter.notifyRefresh();
    }
}
