package jd.cdyjy.inquire.ui;

/**
 * The reply held no list: page 1 empties the rows and shows the empty view, and load-more ends.
 */
class ChatListResetTask implements Runnable {

    final RefusedInquireResponseListener listener;

    ChatListResetTask(RefusedInquireResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        FragmentRefusedInquire fragment = listener.inquire;
        if (fragment.page == 1) {
            fragment.adapter.clearData();
            fragment.adapter.setEmptyView(fragment.emptyView);
        }
        fragment.adapter.loadMoreEnd();
    }
}
