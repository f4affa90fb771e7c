package jd.cdyjy.inquire.ui.adapter;

import android.widget.ProgressBar;

/** On the main thread, shows an upload's progress in percent on its message and its bar. */
class UploadProgressRunnable implements Runnable {
    final ChatMessageAdapter.ChatFileUpLoadListener listener;
    final long current;
    final long total;

    UploadProgressRunnable(ChatMessageAdapter.ChatFileUpLoadListener listener, long current, long total) {
        this.listener = listener;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        int percent = total > 0 ? (int) (current * 100 / total) : 0;
        if (listener.message != null) listener.message.progress = percent;
        if (listener.view instanceof ProgressBar) ((ProgressBar) listener.view).setProgress(percent);
    }
}
