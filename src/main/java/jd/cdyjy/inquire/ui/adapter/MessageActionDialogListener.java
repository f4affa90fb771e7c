/*
 * Dialog click handler that starts the adapter's file download for the bound message and view.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.content.DialogInterface;
import android.view.View;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

class MessageActionDialogListener implements DialogInterface.OnClickListener {

    final ChatMessageAdapter adapter;
    final TbChatMessages messages;
    final View view;

    MessageActionDialogListener(ChatMessageAdapter adapter, TbChatMessages messages, View view) {
        this.adapter = adapter;
        this.messages = messages;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pressed button index is not checked, so any button of the dialog starts the
        // download.
        adapter.downloadFile(messages, view);
    }
}
