/*
 * Turns both pull-to-refresh and the adapter's load-more back on for the waiting-inquiry list.
 */
package jd.cdyjy.inquire.ui;

class WaitingInquireRefreshRunnable implements Runnable {
    final FragmentWaitingInquire inquire;

    WaitingInquireRefreshRunnable(FragmentWaitingInquire inquire) {
        this.inquire = inquire;
    }

    @Override
    public void run() {
        inquire.mSwipeRefreshLayout.setEnabled(true);
        inquire.adapter.setLoadMoreEnabled(true);
    }
}
