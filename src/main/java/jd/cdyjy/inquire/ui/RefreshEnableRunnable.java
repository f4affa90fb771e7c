/*
 * InquireActionSubscriber runs this after a completed accept request, to turn pull-to-refresh and
 * the history adapter's load-more back on in the detail fragment.
 */
package jd.cdyjy.inquire.ui;

class RefreshEnableRunnable implements Runnable {
    final InquireActionSubscriber subscriber;

    RefreshEnableRunnable(InquireActionSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        //启用下拉刷新控件
        subscriber.fragment.mSwipeRefreshLayout.setEnabled(true);
        subscriber.fragment.historyAdapter.setLoadMoreEnabled(true);
    }
}
