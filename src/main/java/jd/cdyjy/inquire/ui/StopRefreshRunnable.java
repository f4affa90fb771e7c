/*
 * Stops the detail fragment's refresh animation if the layout still exists and is refreshing;
 * InquireActionSubscriber posts this one second after completion.
 */
package jd.cdyjy.inquire.ui;

class StopRefreshRunnable implements Runnable {
    final InquireActionSubscriber subscriber;

    StopRefreshRunnable(InquireActionSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        if (subscriber.fragment.mSwipeRefreshLayout != null && subscriber.fragment.mSwipeRefreshLayout.isRefreshing())
            subscriber.fragment.mSwipeRefreshLayout.setRefreshing(false);
    }
}
