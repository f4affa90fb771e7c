package jd.cdyjy.inquire.ui.adapter;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

/** An upload cancelled before it ran leaves its message failed (state 4). */
class CancelRefreshRunnable implements Runnable {
    final ChatMessageAdapter.VHMore holder;
    final TbChatMessages msg;

    CancelRefreshRunnable(ChatMessageAdapter.VHMore holder, TbChatMessages msg) {
        this.holder = holder;
        this.msg = msg;
    }

    @Override
    public void run() {
        holder.adapter().setMessageState(msg.msgid, TbChatMessages.MS_FAILED);
    }
}
