/*
 * Runnable that copies the upload listener's message fields (elapse, url, content and attachment
 * state) into the adapter's item with the same msgid. It also zeroes the listener's progress bar
 * when there is one and refreshes the list.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.widget.ProgressBar;

class UploadDetailUpdater implements Runnable {
    final ChattingMessageAdapter.ChatFileUpLoadListener listener;

    UploadDetailUpdater(ChattingMessageAdapter.ChatFileUpLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.progressView != null) {
            ((ProgressBar) listener.progressView).setProgress(0);
        }
        listener.adapter.updateElapse(listener.message.msgid, listener.message.elapse);
        listener.adapter.updateMsgUrl(listener.message.msgid, listener.message.url);
        listener.adapter.updateMsgContent(listener.message.msgid, listener.message.content);
        listener.adapter.updateAttachment(listener.message.msgid, listener.message.attachmentState);
        // One refresh follows all four updates, so the row redraws once with every field set.
        listener.adapter.notifyRefresh();
    }
}
