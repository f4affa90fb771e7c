package jd.cdyjy.inquire.upload;

import android.app.Activity;

import jd.cdyjy.inquire.broadcast.InquireBroadcasts;
import jd.cdyjy.inquire.ui.adapter.BaseListAdapter;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tcp.ServiceManager;

/**
 * Ends a chat picture's upload: on success the stored message gets the picture's address and is
 * sent to the chat server; on failure or cancel it is marked failed (state 4, attachment state 2).
 * Either way the chat screen hears of it by broadcast, and the adapter, when one is given, redraws.
 */
public class ChatImageUploadCallback extends MainThreadUploadCallback {

    private final Activity activity;
    private final BaseListAdapter adapter;

    public ChatImageUploadCallback(Activity activity, BaseListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(String msgid, String extra, String url) {
        super.onSuccess(msgid, extra, url);
        TbChatMessages msg = DbHelper.getMsg(msgid);
        if (msg != null) {
            // The packet is built from the message, so the address goes in first.
            msg.url = url;
            msg.attachmentState = TbChatMessages.MS_UPLOAD_SUCCESS;
            msg.state = TbChatMessages.MS_SENDING;
            DbHelper.updateMsg(msg);
            ServiceManager.getInstance().sendPacket(msg.convertTbMSGToTcpUpChatMessage());
        }
        if (activity != null) InquireBroadcasts.sendImageUploadComplete(activity, extra, url, msgid);
        refresh();
    }

    @Override
    public void onFailure(String msgid) {
        super.onFailure(msgid);
        markFailed(msgid);
    }

    @Override
    public void onCancel(String msgid) {
        super.onCancel(msgid);
        markFailed(msgid);
    }

    private void markFailed(String msgid) {
        TbChatMessages msg = DbHelper.getMsg(msgid);
        if (msg != null) {
            msg.state = TbChatMessages.MS_FAILED;
            msg.attachmentState = TbChatMessages.MS_DOWNLOAD_FAIL;
            DbHelper.updateMsgStateAndAttachmentState(msg);
        }
        if (activity != null) InquireBroadcasts.sendImageUploadError(activity, "", msgid);
        refresh();
    }

    private void refresh() {
        if (activity != null && adapter != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
