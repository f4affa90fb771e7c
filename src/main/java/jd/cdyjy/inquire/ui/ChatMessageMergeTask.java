package jd.cdyjy.inquire.ui;

import java.util.List;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.http.protocol.TGetHistoryMsg;

/** Messages fetched on the chat's own load are added to the chat list (those not there yet). */
class ChatMessageMergeTask extends ChatHistoryInsertTask {

    ChatMessageMergeTask(ChatHistoryLoadListener listener, TGetHistoryMsg request, List<TbChatMessages> messages) {
        super(listener, request, messages);
    }

    @Override
    public void run() {
        FragmentChatting chatting = listener.chatting;
        int added = 0;
        if (chatting.chatListManager.getAdapter() != null) {
            for (TbChatMessages msg : messages) {
                if (chatting.chatListManager.getAdapter().addMessageIfNew(msg)) added++;
            }
        }
        chatting.refreshAfterLoad(added, 0, listener.flag, false);
    }
}
