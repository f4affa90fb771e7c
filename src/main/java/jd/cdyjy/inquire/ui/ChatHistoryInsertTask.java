package jd.cdyjy.inquire.ui;

import java.util.List;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.http.protocol.TGetHistoryMsg;

/**
 * A pulled page of older messages (read back from the database, oldest first) goes in at the top
 * of the chat list, keeping its order.
 */
class ChatHistoryInsertTask implements Runnable {
    final ChatHistoryLoadListener listener;
    final TGetHistoryMsg request;
    final List<TbChatMessages> messages;

    ChatHistoryInsertTask(ChatHistoryLoadListener listener, TGetHistoryMsg request, List<TbChatMessages> messages) {
        this.listener = listener;
        this.request = request;
        this.messages = messages;
    }

    @Override
    public void run() {
        FragmentChatting chatting = listener.chatting;
        int added = 0;
        if (messages != null && chatting.chatListManager.getAdapter() != null) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                chatting.chatListManager.getAdapter().insertMessage(0, messages.get(i));
                added++;
            }
        }
        chatting.refreshAfterLoad(added, 0, listener.flag, added == 0);
    }
}
