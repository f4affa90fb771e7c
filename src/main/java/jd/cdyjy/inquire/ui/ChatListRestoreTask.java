package jd.cdyjy.inquire.ui;

/**
 * The refused-inquiry request failed or came back empty of a result: load-more reports the failure and
 * the first page shows the error view.
 */
class ChatListRestoreTask implements Runnable {

    final RefusedInquireResponseListener listener;

    ChatListRestoreTask(RefusedInquireResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        FragmentRefusedInquire fragment = listener.inquire;
        fragment.adapter.loadMoreFail();
        if (fragment.page == 1) {
            fragment.adapter.clearData();
            fragment.adapter.setEmptyView(fragment.errorView);
        }
    }
}
