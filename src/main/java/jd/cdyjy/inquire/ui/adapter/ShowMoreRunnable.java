/*
 * Runnable that, when run, tells the adapter reached through the given VHMore holder to update the
 * attachment state for this message's id to 7.
 */
package jd.cdyjy.inquire.ui.adapter;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

class ShowMoreRunnable implements Runnable {
    final ChatMessageAdapter.VHMore holder;
    final TbChatMessages message;

    ShowMoreRunnable(ChatMessageAdapter.VHMore holder, TbChatMessages message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void run() {
        this.holder.adapter().updateAttachmentState(message.msgid, 7);
    }
}
