/*
 * Posted by LostChatMessageListener onto the fragment's chat message handler, this merges
 * recovered messages into the list. Only when at least one message was added does it refresh the
 * adapter, scroll down and report the chat as opened.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import com.jd.healthy.nankai.doctor.app.data.ChatMessageHelper;

import java.util.List;

class AddLostMessagesRunnable implements Runnable {
    final LostChatMessageListener holder;
    final List messages;

    AddLostMessagesRunnable(LostChatMessageListener lostChatMessageListener, List list) {
        this.holder = lostChatMessageListener;
        this.messages = list;
    }

    @Override
    public void run() {
        // The helper may be null. A non-positive count from addMessagesIfAbsent, such as a batch
        // that is all duplicates, leaves the view untouched.
        if (this.holder.fragment.messageListHelper != null && this.holder.fragment.messageListHelper.addMessagesIfAbsent(this.messages) > 0) {
            this.holder.fragment.messageListHelper.resumeAdapter();
            this.holder.fragment.messageListHelper.notifyAdapterChanged();
            this.holder.fragment.scrollToBottom();
            ChatMessageHelper.onChatOpened(this.holder.fragment.patientPin, this.holder.fragment.inquiryDetail.sid);
        }
    }
}
