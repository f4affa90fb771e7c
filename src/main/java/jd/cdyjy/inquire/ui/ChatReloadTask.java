package jd.cdyjy.inquire.ui;

import jd.cdyjy.jimcore.http.protocol.TGetHistoryMsg;

/** The chat's own load found no history on the server: the list ends its loading as it is. */
class ChatReloadTask implements Runnable {
    final ChatHistoryLoadListener listener;
    final TGetHistoryMsg request;

    ChatReloadTask(ChatHistoryLoadListener listener, TGetHistoryMsg request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void run() {
        listener.chatting.refreshAfterLoad(0, 0, listener.flag, true);
    }
}
