/*
 * Answers the adapter's fetch-more request by posting an AppendMessagesRunnable one second later;
 * that runnable reads this listener's owner and messages list, so each request appends the same
 * list.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.conversation;

import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter.BaseFetchLoadAdapter;

import java.util.List;

class LoadMoreListener implements BaseFetchLoadAdapter.RequestFetchMoreListener {

    final ConversationPage owner;
    final List messages;
    LoadMoreListener(ConversationPage owner, List messages) {
        this.owner = owner;
        this.messages = messages;
    }

    @Override
    public void onFetchMoreRequested() {
        owner.messageList.postDelayed(new AppendMessagesRunnable(this), 1000);
    }
}
