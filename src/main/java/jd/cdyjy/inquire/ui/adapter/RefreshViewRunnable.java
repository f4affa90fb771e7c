/*
 * Runs as a plain Runnable holding the adapter and a view; run() refreshes every row before
 * touching the view.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;

/** Redraws the list and resets a transfer's progress bar. */
class RefreshViewRunnable implements Runnable {
    final ChatMessageAdapter adapter;
    final View view;

    RefreshViewRunnable(ChatMessageAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
        // A null or non-ProgressBar view is skipped.
        if (view instanceof ProgressBar) ((ProgressBar) view).setProgress(0);
    }
}
