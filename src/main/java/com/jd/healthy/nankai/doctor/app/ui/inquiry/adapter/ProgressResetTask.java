/*
 * Runnable that refreshes the adapter and then sets the given view's progress to zero if that view
 * is a ProgressBar.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.view.View;
import android.widget.ProgressBar;

class ProgressResetTask implements Runnable {
    final ChattingMessageAdapter adapter;
    final View view;
    ProgressResetTask(ChattingMessageAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void run() {
        adapter.notifyRefresh();
        // Any other view type, or null, is left unchanged.
        if (view != null && view instanceof ProgressBar) {
            ((ProgressBar) view).setProgress(0);
        }
    }
}
