/*
 * Appends the given messages to the page's adapter, then scrolls to adapter.getBottomPosition(),
 * which is read after the append so it takes in the new items.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.conversation;

import java.util.List;

class LoadMessagesRunnable implements Runnable {

    final ConversationPage owner;
    final List messages;

    LoadMessagesRunnable(ConversationPage owner, List messages) {
        this.owner = owner;
        this.messages = messages;
    }

    @Override
    public void run() {
        owner.adapter.appendData(messages);

        owner.messageList.scrollToPosition(owner.adapter.getBottomPosition());
    }
}
