package jd.cdyjy.inquire.ui.adapter;

import android.widget.ProgressBar;

/** On the main thread, shows an upload's end without success: its bar resets, its message's states redraw. */
class UploadCancelRunnable implements Runnable {
    final ChatMessageAdapter.ChatFileUpLoadListener listener;

    UploadCancelRunnable(ChatMessageAdapter.ChatFileUpLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.view instanceof ProgressBar) ((ProgressBar) listener.view).setProgress(0);
        ChatMessageAdapter adapter = listener.adapter();
        adapter.updateAttachmentState(listener.message.msgid, listener.message.attachmentState);
        adapter.setMessageState(listener.message.msgid, listener.message.state);
        adapter.notifyDataSetChanged();
    }
}
