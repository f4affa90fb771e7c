/*
 * Receives messages reported as lost by the chat history finder. Non-empty batches are posted to
 * the fragment's chat message handler, where AddLostMessagesRunnable merges them.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import com.jd.healthy.nankai.doctor.app.ui.chat.ChatHistoryFinder;

import java.util.List;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

class LostChatMessageListener implements ChatHistoryFinder.OnFindLostChatMessageListener {
    final ChattingDialogueFragment fragment;

    LostChatMessageListener(ChattingDialogueFragment chattingDialogueFragment) {
        this.fragment = chattingDialogueFragment;
    }

    @Override
    public void onLostMessagesFound(List<TbChatMessages> messages) {
        // Null or empty batches are dropped, so no runnable is posted for them.
        if (messages != null && messages.size() != 0) {
            this.fragment.chatMessageEventHandler.post(new AddLostMessagesRunnable(this, messages));
        }
    }
}
