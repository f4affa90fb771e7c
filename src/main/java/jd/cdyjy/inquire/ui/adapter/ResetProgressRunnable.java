/*
 * Requests an adapter refresh and, when the given view is a ProgressBar, sets its progress back to
 * zero.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;

class ResetProgressRunnable implements Runnable {

    final ChatMessageAdapter adapter;
    final View view;

    ResetProgressRunnable(ChatMessageAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void run() {
        adapter.sendRefreshMessage();
        // A null view or any other type of view only gets the refresh.
        if (view != null && view instanceof ProgressBar) {
            ((ProgressBar) view).setProgress(0);
        }
    }
}
