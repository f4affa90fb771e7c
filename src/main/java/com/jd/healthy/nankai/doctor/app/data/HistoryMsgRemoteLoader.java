/*
 * Fetches one page of chat history for a session from the server and emits it as a list of chat
 * message rows. The request is sent synchronously with TGetHistoryMsg and the HTTP reply is
 * checked. The body is then parsed with the generic type from HistoryMsgListType. Depending on
 * save, the result is either saved through CommonUtil or only converted. Each failure becomes a
 * ServerException or ApiException and is passed to onError.
 */
package com.jd.healthy.nankai.doctor.app.data;

import android.text.TextUtils;

import com.network.api.exception.ApiException;
import com.network.api.exception.ServerException;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.jimcore.core.utils.JsonUtils;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.http.entities.IepBaseResp;
import jd.cdyjy.jimcore.http.entities.IepHistoryMsgResult;
import jd.cdyjy.jimcore.http.protocol.TGetHistoryMsg;

import com.jd.healthy.nankai.doctor.app.login.LoginManager;

import okhttp3.Response;

final class HistoryMsgRemoteLoader implements Observable.OnSubscribe<List<TbChatMessages>> {

    final String pin;
    final String sessionId;
    final TbChatMessages lastMessage;
    final boolean save;

    HistoryMsgRemoteLoader(String pin, String sessionId, TbChatMessages lastMessage, boolean save) {
        this.pin = pin;
        this.sessionId = sessionId;
        this.lastMessage = lastMessage;
        this.save = save;
    }

    @Override
    public void call(Subscriber<? super List<TbChatMessages>> subscriber) {
        //加载云端历史消息
        TGetHistoryMsg tGetHistoryMsg = new TGetHistoryMsg();
        // The request is anchored at lastMessage's msgid, or at no msgid when lastMessage is null,
        // with a fixed page size of 50.
        tGetHistoryMsg.setParam(pin, LoginManager.getLoginHelper().getPin(), sessionId, null == lastMessage ? null : lastMessage.msgid, 50);
        try {
            Response response = tGetHistoryMsg.syncExecute();
            if (response == null || !response.isSuccessful()) {
                // Without a response, code -500 and a fixed network error text are used; otherwise
                // the HTTP status code and reason are used.
                int code = response != null ? response.code() : -500;
                String errorMessage = response != null ? response.message() : "网络响应错误，请检查网络";
                // The response is closed before throwing so its connection is released.
                if (response != null) {
                    response.close();
                }
                throw new ServerException(code, new Throwable(errorMessage));
            }
            // A missing or empty body is reported as a server error with code -500.
            if (response.body() == null) {
                throw new ServerException(-500, new Throwable("服务器响应错误，请稍后再试。"));
            }
            String targetResponse = response.body().string();
            if (TextUtils.isEmpty(targetResponse)) {
                throw new ServerException(-500, new Throwable("服务器响应错误，请稍后再试。"));
            }
            IepBaseResp<ArrayList<IepHistoryMsgResult>> jsonResponse = JsonUtils.getInstance().fromJson(targetResponse, new HistoryMsgListType(this).getType());
            // Only application code 100 counts as success; any other code becomes an ApiException,
            // and a null parse result gives code -1.
            if (jsonResponse != null && jsonResponse.code == 100) {
                ArrayList<IepHistoryMsgResult> list = jsonResponse.body;
                // A null list emits null; otherwise save chooses between saving the converted rows
                // and converting them without saving.
                subscriber.onNext(null != list ? save ? CommonUtil.saveHistoryMsg(list) : CommonUtil.covertToChatMessageList(list) : null);
                subscriber.onCompleted();
            } else {
                int code = jsonResponse != null ? jsonResponse.code : -1;
                String errorMsg = jsonResponse != null ? jsonResponse.msg : "未知错误";
                throw new ApiException(code, new Throwable(errorMsg));
            }
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
