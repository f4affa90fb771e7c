package jd.cdyjy.inquire.ui.adapter;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

/** After a cancelled upload, the message shows as cancelled (attachment state 7). */
class CancelUploadRunnable implements Runnable {
    final ChatMessageAdapter.VHMore holder;
    final TbChatMessages msg;

    CancelUploadRunnable(ChatMessageAdapter.VHMore holder, TbChatMessages msg) {
        this.holder = holder;
        this.msg = msg;
    }

    @Override
    public void run() {
        holder.adapter().updateAttachmentState(msg.msgid, TbChatMessages.MS_UPLOAD_CANCEL);
    }
}
