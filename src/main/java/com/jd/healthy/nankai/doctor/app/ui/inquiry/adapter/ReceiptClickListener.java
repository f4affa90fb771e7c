/*
 * Click handler that opens the screen given by Navigator.openPouchByRxId for the message's rx_id.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.Navigator;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

class ReceiptClickListener implements View.OnClickListener {
    final ChattingMessageAdapter.VHMore holder;
    final TbChatMessages message;

    ReceiptClickListener(ChattingMessageAdapter.VHMore holder, TbChatMessages message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // rx_id must be a decimal long string; null or non-numeric text makes Long.parseLong throw
        // NumberFormatException.
        Navigator.openPouchByRxId(holder.adapter.context, Long.parseLong(message.rx_id));
    }
}
