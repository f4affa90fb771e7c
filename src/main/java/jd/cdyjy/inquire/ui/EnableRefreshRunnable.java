/*
 * Turns pull-to-refresh and the adapter's load-more back on for the completed-inquiry fragment;
 * mSwipeRefreshLayout must be non-null when this runs.
 */
package jd.cdyjy.inquire.ui;

class EnableRefreshRunnable implements Runnable {
    final FragmentCompleteInquire fragment;

    EnableRefreshRunnable(FragmentCompleteInquire fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        //启用下拉刷新控件
        this.fragment.mSwipeRefreshLayout.setEnabled(true);
        this.fragment.adapter.setLoadMoreEnabled(true);
    }
}
