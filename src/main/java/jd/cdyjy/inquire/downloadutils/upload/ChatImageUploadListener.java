/*
 * Reacts to the outcome of a chat image upload by updating the stored chat message and
 * broadcasting the result. When pendingUrls is set, one upload's cancel or success is applied to
 * every id in that list, and the callback's own msgid is ignored. On success each found message
 * gets the url, attachmentState 1 and state 2, is saved, and is then sent as a chat packet through
 * QiPaFactory. Cancel and failure both set state 4 and attachmentState 2, but failure touches only
 * the callback's msgid.
 */
package jd.cdyjy.inquire.downloadutils.upload;

import android.content.Context;

import java.util.ArrayList;

import jd.cdyjy.inquire.broadcast.BroadcastSender;
import jd.cdyjy.inquire.util.QiPaFactory;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

public class ChatImageUploadListener extends UploadListener
{
    public Context context;
    /**
     * When non-null, holds the message ids that share one upload; onUploadCancelled and
     * onUploadSuccess loop over these ids instead of using their msgid argument.
     */
    public ArrayList<String> pendingUrls;

    public ChatImageUploadListener(Context context){
        this.context=context;
    }

    public ChatImageUploadListener(Context context,ArrayList<String> pendingTaskId){
        this.context=context;
        this.pendingUrls = pendingTaskId;
    }

    @Override
    public void onUploadCancelled(String msgid)
    {
        super.onUploadCancelled(msgid);
        if(pendingUrls==null){
            markNetworkError(msgid);
        }else{
            for(String url : pendingUrls){
                markNetworkError(url);
            }
        }
    }

    @Override
    public void onUploadFailed(String msgid)
    {
        // Failure always acts on msgid alone, even when pendingUrls is set, and broadcasts an
        // empty text where a cancel sends a fixed text.
        super.onUploadFailed(msgid);
        TbChatMessages msg = DbHelper.getMsg(msgid);
        if(msg!=null)
        {
            msg.state = 4;
            msg.attachmentState = 2;
            DbHelper.updateMsgStateAndAttachmentState(msg);
        }
        BroadcastSender.sendUploadFailed(context, msgid, "");
    }

    @Override
    public void onUploadSuccess(String msgid, String filepath, String url)
    {
        super.onUploadSuccess(msgid,filepath,url);
        if(pendingUrls==null){
            markSent(msgid, url, filepath);
        }else{
            for(String id : pendingUrls){
                markSent(id, url, filepath);
            }
        }
    }

    @Override
    public void onUploadProgress(long current, long total, boolean done)
    {
    }

    private void markNetworkError(String msgid){
        TbChatMessages msg = DbHelper.getMsg(msgid);
        if(msg!=null)
        {
            msg.state = 4;
            msg.attachmentState = 2;
            DbHelper.updateMsgStateAndAttachmentState(msg);
        }
        // The failure broadcast goes out even when no stored message matched msgid.
        BroadcastSender.sendUploadFailed(context, msgid,
                "\u7f51\u7edc\u8bf7\u6c42\u53d1\u751f\u5f02\u5e38\uff0c\u8bf7\u786e\u8ba4\u7f51\u7edc\u6b63\u5e38");
    }

    private void markSent(String msgid, String url, String filepath){
        TbChatMessages msg = DbHelper.getMsg(msgid);
        if(msg!=null)
        {
            msg.url=url;
            msg.attachmentState = 1;
            msg.state = 2;
            // The message is saved with the new url before the packet is built, so the outgoing
            // chat message carries the uploaded url.
            DbHelper.updateMsg(msg);
            QiPaFactory.sendChatPacket(msg.convertTbMSGToTcpUpChatMessage());
        }
        // Sent even when no stored message is found, so listeners always hear about the upload.
        BroadcastSender.sendUploadSuccess(context, msgid, filepath, url);
    }
}
