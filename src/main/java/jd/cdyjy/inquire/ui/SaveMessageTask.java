package jd.cdyjy.inquire.ui;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

/** On the main thread, lists a message made elsewhere (a voice message) and refreshes the chat. */
class SaveMessageTask implements Runnable {
    final FragmentChatting fragment;
    final TbChatMessages msg;

    SaveMessageTask(FragmentChatting fragment, TbChatMessages msg) {
        this.fragment = fragment;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (fragment.chatListManager.getAdapter() != null) {
            fragment.chatListManager.getAdapter().addMessage(msg);
            fragment.scheduleRefreshMessage();
        }
    }
}
