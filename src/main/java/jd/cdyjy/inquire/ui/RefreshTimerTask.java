/*
 * Calls the list fragment's onRefresh each time its Timer fires, on the Timer's own background
 * thread and not the UI thread.
 */
package jd.cdyjy.inquire.ui;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final BaseInquireListFragment fragment;

    RefreshTimerTask(BaseInquireListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.onRefresh();
    }

}
