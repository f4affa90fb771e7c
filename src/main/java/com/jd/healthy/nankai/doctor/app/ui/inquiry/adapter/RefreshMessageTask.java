/*
 * Runnable that, through the adapter, sets the attachment state of the item whose msgid matches
 * this message to MS_UPLOAD_CANCEL.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

class RefreshMessageTask implements Runnable {
    final ChattingMessageAdapter.VHMore holder;
    final TbChatMessages message;

    RefreshMessageTask(ChattingMessageAdapter.VHMore holder, TbChatMessages message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void run() {
        holder.adapter.updateAttachment(message.msgid, TbChatMessages.MS_UPLOAD_CANCEL);
    }
}
