/*
 * Runnable that turns an upload byte count into a whole percentage, stores it on the message and
 * shows it on the listener's progress bar.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.widget.ProgressBar;

class UploadProgressTask implements Runnable {
    final ChattingMessageAdapter.ChatFileUpLoadListener listener;
    final long current, total;

    UploadProgressTask(ChattingMessageAdapter.ChatFileUpLoadListener listener, long current, long total) {
        this.listener = listener;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        // Example: current 512 and total 2048 give 0.25 * 100 = 25. A total of 0 makes the float
        // quotient Infinity, which casts to Integer.MAX_VALUE, or NaN when current is also 0,
        // which casts to 0.
        int curProgress = (int) ((current * 1.0f / total) * 100);
        if (listener.message != null) {
            listener.message.progress = curProgress;
        }
        ((ProgressBar) listener.progressView).setProgress(curProgress);
    }
}
