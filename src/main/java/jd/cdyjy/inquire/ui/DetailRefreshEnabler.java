/*
 * Turns pull-to-refresh and the history adapter's load-more back on for the detail reached through
 * the subscriber, after HistoryLoadMoreListener had switched refresh off.
 */
package jd.cdyjy.inquire.ui;

class DetailRefreshEnabler implements Runnable {

    final InquiryRecordSubscriber holder;

    DetailRefreshEnabler(InquiryRecordSubscriber holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.detail.mSwipeRefreshLayout.setEnabled(true);
        holder.detail.historyAdapter.setLoadMoreEnabled(true);
    }
}
