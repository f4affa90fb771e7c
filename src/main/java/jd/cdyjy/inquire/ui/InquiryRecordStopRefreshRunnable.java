/*
 * Posted one second late by InquiryRecordSubscriber when loading completes; it ends the fragment's
 * refresh state, then stops the swipe spinner only if the layout exists and is still spinning.
 */
package jd.cdyjy.inquire.ui;

/**
 * 刷新结束指令
 */
class InquiryRecordStopRefreshRunnable implements Runnable {
    final InquiryRecordSubscriber owner;

    InquiryRecordStopRefreshRunnable(InquiryRecordSubscriber subscriber) {
        this.owner = subscriber;
    }

    @Override
    public void run() {
        owner.detail.finishRefresh();
        if (null != owner.detail.mSwipeRefreshLayout && owner.detail.mSwipeRefreshLayout.isRefreshing()) {
            owner.detail.mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
