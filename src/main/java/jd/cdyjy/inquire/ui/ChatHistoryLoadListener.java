/*
 * Handles the result of a history-message request for a chat screen and hands exactly one UI task
 * to FragmentChatting.runOnUi. A response code of 100 with a non-empty saved list leads to
 * inserting or merging messages. A successful but empty result, or a failed request, leads to a
 * toast when the user pulled by hand and to a reload otherwise.
 */
package jd.cdyjy.inquire.ui;

import android.text.TextUtils;

import java.util.List;

import com.jd.healthy.nankai.doctor.app.util.AppLog;
import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.jimcore.core.http.HttpTaskRunner;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.http.protocol.TGetHistoryMsg;

class ChatHistoryLoadListener implements HttpTaskRunner.IEventInThreadListener {
    final TbChatMessages messages;
    final FragmentChatting chatting;
    final boolean flag;
    /**
     * True when the user pulled history by hand; it picks the insert or toast paths over the merge
     * or reload paths.
     */
    final boolean manualPull;

    ChatHistoryLoadListener(FragmentChatting chatting, boolean manualPull, TbChatMessages messages, boolean flag) {
        this.chatting = chatting;
        this.manualPull = manualPull;
        this.messages = messages;
        this.flag = flag;
    }

    @Override
    public void onFinished(Object object) {
        // The task result must be a TGetHistoryMsg; any other type throws ClassCastException here.
        TGetHistoryMsg tGetHistoryMsg = (TGetHistoryMsg) object;
        if (tGetHistoryMsg.mBaseData != null && 100 == tGetHistoryMsg.mBaseData.code) {
            List<TbChatMessages> messageses = null;
            if (tGetHistoryMsg.mResult != null && null != tGetHistoryMsg.mResult && !tGetHistoryMsg.mResult.isEmpty()) {
                messageses = CommonUtil.saveHistoryMsg(tGetHistoryMsg.mResult);
            }
            if (messageses != null && !messageses.isEmpty()) {
                if (manualPull) {//手动拉取
                    // On a manual pull the rows to show are reread from the database as those
                    // before the anchor message, not taken from the response.
                    List<TbChatMessages> tbChatMessageses = DbHelper.getMsgsBefore(chatting.patientUid, chatting.sessionId, messages);
                    AppLog.verbose(chatting.TAG, null != tbChatMessageses ? "加载手动拉取的漫游消息 " + " " + tbChatMessageses.toString() : "加载手动拉取的漫游消息：聊天记录为空");
                    chatting.runOnUi(new ChatHistoryInsertTask(this, tGetHistoryMsg, tbChatMessageses));
                } else {
                    AppLog.verbose(chatting.TAG, null != messageses ? "自动拉取的漫游消息 " + " " + messageses.toString() : "自动拉取的漫游消息：聊天记录为空");
                    chatting.runOnUi(new ChatMessageMergeTask(this, tGetHistoryMsg, messageses));
                }
            } else {
                if (manualPull) {
                    chatting.runOnUi(new ChatFailToastTask(this, tGetHistoryMsg));
                } else {
                    chatting.runOnUi(new ChatReloadTask(this, tGetHistoryMsg));
                }
            }
        } else {
            if (manualPull) {
                // Uses the server's message when it is present and non-empty; otherwise it falls
                // back to mErrorInfo.
                String errMsg = (tGetHistoryMsg.mBaseData != null && !TextUtils.isEmpty(tGetHistoryMsg.mBaseData.msg)) ? tGetHistoryMsg.mBaseData.msg : tGetHistoryMsg.mErrorInfo;
                chatting.runOnUi(new ChatErrorToastTask(this, tGetHistoryMsg, errMsg));
            } else {
                chatting.runOnUi(new ChatHistoryReloadTask(this, tGetHistoryMsg));
            }
        }
    }
}
