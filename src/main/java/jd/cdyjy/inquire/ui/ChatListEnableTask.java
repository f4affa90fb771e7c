package jd.cdyjy.inquire.ui;

/**
 * Turns load-more and swipe refresh back on once a refused-inquiry request has finished.
 */
class ChatListEnableTask implements Runnable {

    final RefusedInquireResponseListener listener;

    ChatListEnableTask(RefusedInquireResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        FragmentRefusedInquire fragment = listener.inquire;
        fragment.adapter.setLoadMoreEnabled(true);
        fragment.refreshLayout.setEnabled(true);
    }
}
