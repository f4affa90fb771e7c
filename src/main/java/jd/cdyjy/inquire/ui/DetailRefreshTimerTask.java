/*
 * Forwards each Timer tick to onTimerTick on the history detail, on the Timer's own background
 * thread.
 */
package jd.cdyjy.inquire.ui;

import java.util.TimerTask;

class DetailRefreshTimerTask extends TimerTask {

    final FragmentInquiryHistoryDetail detail;

    DetailRefreshTimerTask(FragmentInquiryHistoryDetail detail) {
        this.detail = detail;
    }

    @Override
    public void run() {
        detail.onTimerTick();
    }
}
