/*
 * Runs once an upload is reported as finished. It resets the listener's bar, copies the finished
 * message's elapse, url, content and attachment state into the adapter's rows by msgid, then
 * redraws the list once.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.widget.ProgressBar;

/** On the main thread, shows a finished upload: the message's time taken, address and state. */
class UploadSuccessRunnable implements Runnable {
    final ChatMessageAdapter.ChatFileUpLoadListener listener;

    UploadSuccessRunnable(ChatMessageAdapter.ChatFileUpLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.view instanceof ProgressBar) ((ProgressBar) listener.view).setProgress(0);
        ChatMessageAdapter adapter = listener.adapter();
        // Needs listener.message to be non-null; unlike UploadProgressRunnable there is no check,
        // so a null message throws NullPointerException here.
        adapter.updateElapse(listener.message.msgid, listener.message.elapse);
        adapter.updateMessageUrl(listener.message.msgid, listener.message.url);
        adapter.updateMessageContent(listener.message.msgid, listener.message.content);
        adapter.updateAttachmentState(listener.message.msgid, listener.message.attachmentState);
        adapter.notifyDataSetChanged();
    }
}
