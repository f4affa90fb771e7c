/*
 * Fetches one page of server-stored history for a chat session. The page request is capped and
 * started in the background, and its result arrives through an optional ChatMessagePullListener.
 * asyncPullHistoryMessage builds and executes a TGetHistoryMsg request. The request's finish
 * callback hands the finished request to processHistoryPullResult, which sorts it into a failure
 * or a success callback. Callbacks run on whatever thread delivers onFinished.
 */
package jd.cdyjy.jimcore.tools;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.jimcore.core.http.HttpTaskRunner;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.http.entities.IepHistoryMsgResult;
import jd.cdyjy.jimcore.http.protocol.TGetHistoryMsg;

public class ChatMessageRepository {
    private final static String TAG = "JIMCore";

    /**
     * Exactly one of the two methods is called per pull that completes with a TGetHistoryMsg.
     * Neither is called when the runner returns anything else.
     */
    public interface ChatMessagePullListener {
        void onPullMessageSuccess(@Nullable List<TbChatMessages> messages);
        void onPullMessageFailure(Throwable throwable);
    }

    private void processHistoryPullResult(TGetHistoryMsg params, @Nullable ChatMessagePullListener pullListener) {
        // Only code 100 counts as success. A missing base result reports error code -1000 with an
        // empty message to the log, and the listener gets a Throwable whose message is the server
        // text.
        if (params.mBaseData == null || params.mBaseData.code != 100) {
            int errorCode = -1000;
            String errorMsg = "";
            if (params.mBaseData != null) {
                errorCode = params.mBaseData.code;
                errorMsg = params.mBaseData.msg;
            }

            if (pullListener != null) {
                pullListener.onPullMessageFailure(new Throwable(errorMsg));
            }

            Log.e(TAG, "历史消息拉取失败，，错误Code = " + errorCode + "   Message : " + errorMsg);
            return;
        }

        // Stays null when the server returned no rows, so success listeners must accept a null
        // list as well as a filled one.
        List<TbChatMessages> messages = null;
        ArrayList<IepHistoryMsgResult> result = params.mResult;
        if (result != null && !result.isEmpty()) {
            Log.e(TAG, "load message count : " + result.size());
            messages = CommonUtil.covertToChatMessageList(result);
        }

        if (pullListener != null) {
            pullListener.onPullMessageSuccess(messages);
        }
    }


    /**
     * 异步方式拉取服务端存储的历史消息
     */
    public void asyncPullHistoryMessage(@NonNull String myErp,
                                        @NonNull String sessionId,
                                        @NonNull String sessionType,
                                        @Nullable TbChatMessages startMessage,
                                        @Nullable final ChatMessagePullListener pull) {
        // 默认拉取20条数据
        asyncPullHistoryMessage(myErp, sessionId, sessionType, startMessage, 20, pull);
    }

    /**
     * 异步方式拉取服务端存储的历史消息
     *
     * @param myErp        自己的Pin
     * @param sessionId    会话 ID
     * @param sessionType  单聊、群、系统
     * @param startMessage 展示的起始消息（即从什么时间需要展示历史消息，从这个时间的消息分页加载）
     * @param pageCount    一页拉取的条数
     */
    public void asyncPullHistoryMessage(@NonNull String myErp,
                                        @NonNull String sessionId,
                                        @NonNull String sessionType,
                                        @Nullable final TbChatMessages startMessage,
                                        int pageCount,
                                        @Nullable final ChatMessagePullListener pull) {
        // 最多 50
        int count = Math.min(pageCount, 50);

        TGetHistoryMsg historyMsg = new TGetHistoryMsg();
        // A null start message sends a null message id, which asks for the page without a starting
        // message.
        String messageId = startMessage != null ? startMessage.msgid : null;
        historyMsg.setParam(myErp, sessionId, sessionType, messageId, count);
        historyMsg.setOnEventInThreadListener(new HttpTaskRunner.IEventInThreadListener() {
            @Override
            public void onFinished(Object result) {
                if (result instanceof TGetHistoryMsg) {
                    processHistoryPullResult((TGetHistoryMsg) result, pull);
                } else {
                    // Here the listener is never called, so a caller waiting on it gets no answer.
                    // Only the log records the failed pull.
                    String messageIdTemp = startMessage != null ? startMessage.msgid : "null";
                    Log.e(TAG, String.format(Locale.CHINA, "Can't load history message from : %s", messageIdTemp));
                }
            }
        });
        historyMsg.execute();
    }


}
