/*
 * Dialog button handler that starts a download of the message's file through the adapter,
 * whichever button is pressed. It passes along the view it was created with.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.content.DialogInterface;
import android.view.View;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ChattingMessageAdapter adapter;
    final TbChatMessages message;
    final View view;

    DeleteConfirmListener(ChattingMessageAdapter adapter, TbChatMessages message, View view) {
        this.adapter = adapter;
        this.message = message;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.downloadFile(message, view);
    }
}
