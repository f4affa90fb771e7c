/*
 * Ends a refresh on the waiting-inquiry screen: closes the request dialog and, if the swipe layout
 * exists and is still refreshing, stops its indicator.
 */
package jd.cdyjy.inquire.ui;

class WaitingInquireStopRefreshRunnable implements Runnable {
    final FragmentWaitingInquire inquire;

    WaitingInquireStopRefreshRunnable(FragmentWaitingInquire inquire) {
        this.inquire = inquire;
    }

    @Override
    public void run() {
        inquire.closeRequestDialog();
        if (inquire.mSwipeRefreshLayout != null && inquire.mSwipeRefreshLayout.isRefreshing()) {
            inquire.mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
