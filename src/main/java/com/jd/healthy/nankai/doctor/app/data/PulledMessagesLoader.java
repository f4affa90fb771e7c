/*
 * Pulls chat messages for a session through MessagePullManager, starting from a given mid in a
 * given direction, and emits them as chat message rows. The save flag chooses between saving the
 * messages while converting them and only converting them.
 */
package com.jd.healthy.nankai.doctor.app.data;

import com.network.api.exception.ServerException;

import rx.Observable;
import rx.Subscriber;

import java.util.List;

import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tcp.MessagePullManager;
import jd.cdyjy.jimcore.tcp.protocol.down.pull_result;

final class PulledMessagesLoader implements Observable.OnSubscribe<List<TbChatMessages>> {

    final String sessionId;
    final long fromMid;
    final int direction;
    final boolean save;

    PulledMessagesLoader(String sessionId, long fromMid, int direction, boolean save) {
        this.sessionId = sessionId;
        this.fromMid = fromMid;
        this.direction = direction;
        this.save = save;
    }


    @Override
    public void call(Subscriber<? super List<TbChatMessages>> subscriber) {
        try {
            // At most 20 messages are requested per pull.
            pull_result.Body body = MessagePullManager.getInstance().getMessages(sessionId, fromMid, 20, direction);
            // A null body is treated as a server error with code -500.
            if (body == null) {
                throw new ServerException(-500, new Throwable("服务器响应错误，请稍后再试"));
            }
            // A null or empty message list emits null rather than an empty list.
            subscriber.onNext(null != body.msgs && body.msgs.size() > 0 ? (save ? CommonUtil.saveAndCovertToChatMessage(body.msgs) : CommonUtil.covertToChatMessage(body.msgs)) : null);
            subscriber.onCompleted();
        } catch (Exception e) {
            throw new ServerException(-500, new Throwable("服务器响应错误，请稍后再试"));
        }
    }
}
