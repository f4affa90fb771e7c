package jd.cdyjy.inquire.ui;

import jd.cdyjy.jimcore.http.protocol.TGetHistoryMsg;

/** The chat's own history load failed: its loading ends, the list keeps what it has. */
class ChatHistoryReloadTask implements Runnable {
    final ChatHistoryLoadListener listener;
    final TGetHistoryMsg request;

    ChatHistoryReloadTask(ChatHistoryLoadListener listener, TGetHistoryMsg request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void run() {
        listener.chatting.chatListManager.finishRefresh();
    }
}
