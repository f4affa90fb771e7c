/*
 * Ends a loading state on the completed-inquiry fragment: it dismisses the request dialog and, if
 * the swipe-refresh layout exists and is still spinning, stops its animation.
 */
package jd.cdyjy.inquire.ui;

class CompleteRefreshRunnable implements Runnable {
    final FragmentCompleteInquire fragment;

    CompleteRefreshRunnable(FragmentCompleteInquire fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.dismissRequestDialog();
        if (this.fragment.mSwipeRefreshLayout != null && this.fragment.mSwipeRefreshLayout.isRefreshing())
            this.fragment.mSwipeRefreshLayout.setRefreshing(false);
    }
}
