package jd.cdyjy.inquire.ui;

/**
 * Ends the pull-to-refresh indicator and closes the request dialog of the refused-inquiry list.
 */
class ChatRefreshDoneTask implements Runnable {

    final RefusedInquireResponseListener listener;

    ChatRefreshDoneTask(RefusedInquireResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.inquire.refreshLayout.setRefreshing(false);
        listener.inquire.dismissRequestDialog();
    }
}
