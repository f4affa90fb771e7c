/*
 * Copies a checkbox's checked state onto the chat message stored as that checkbox's tag.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.view.View;
import android.widget.CheckBox;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

class CheckedClickListener implements View.OnClickListener {
    final ChattingMessageAdapter.VHMore holder;

    CheckedClickListener(ChattingMessageAdapter.VHMore holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold a TbChatMessages, or this cast throws ClassCastException.
        TbChatMessages message = (TbChatMessages) v.getTag();
        message.checked = ((CheckBox) v).isChecked();
    }
}
