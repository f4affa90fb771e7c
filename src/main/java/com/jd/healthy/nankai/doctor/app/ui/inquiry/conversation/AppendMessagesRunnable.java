/*
 * Runnable that appends the LoadMoreListener's message list to that listener's page adapter, and
 * is posted with a delay by the listener.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.conversation;

class AppendMessagesRunnable implements Runnable {

    final LoadMoreListener source;

    AppendMessagesRunnable(LoadMoreListener source) {
        this.source = source;
    }

    @Override
    public void run() {
        source.owner.adapter.appendData(source.messages);
    }
}
