/*
 * Runnable that, through the adapter, sets the state of the item whose msgid matches this message
 * to MS_FAILED. It can be posted to a Handler or a view to apply the change later.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

class StateUpdateTask implements Runnable {
    final ChattingMessageAdapter.VHMore holder;
    final TbChatMessages message;

    StateUpdateTask(ChattingMessageAdapter.VHMore holder, TbChatMessages message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void run() {
        holder.adapter.updateMsgState(message.msgid, TbChatMessages.MS_FAILED);
    }
}
