package jd.cdyjy.inquire.ui.adapter;

import android.view.View;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

/** A tap on a voice message plays it (downloading it first when it isn't here), stopping any other. */
class VoiceClickListener implements View.OnClickListener {
    final ChatMessageAdapter.VHMore holder;
    final boolean left;
    final TbChatMessages msg;

    VoiceClickListener(ChatMessageAdapter.VHMore holder, boolean left, TbChatMessages msg) {
        this.holder = holder;
        this.left = left;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        holder.adapter().onVoiceClick(v, msg, true);
    }
}
