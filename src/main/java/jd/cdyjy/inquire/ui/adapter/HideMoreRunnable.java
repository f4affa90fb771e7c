/*
 * Runnable that, when run, tells the adapter reached through the given VHMore holder to set the
 * message with this message's id to state 4.
 */
package jd.cdyjy.inquire.ui.adapter;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

class HideMoreRunnable implements Runnable {
    final ChatMessageAdapter.VHMore holder;
    final TbChatMessages message;

    HideMoreRunnable(ChatMessageAdapter.VHMore holder, TbChatMessages message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void run() {
        this.holder.adapter().setMessageState(message.msgid, 4);
    }
}
