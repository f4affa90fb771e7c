/*
 * Runnable that redraws the whole waiting-inquiry list, for posting to the UI thread.
 */
package jd.cdyjy.inquire.ui.adapter;

class NotifyDataChangedRunnable implements Runnable {
    final WaitingInquireRecyclerAdapter adapter;

    NotifyDataChangedRunnable(WaitingInquireRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
