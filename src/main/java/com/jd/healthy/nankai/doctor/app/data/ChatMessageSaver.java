/*
 * Stores an outgoing chat message in the local database as a row owned by the current user's pin,
 * then emits the same message and completes.
 */
package com.jd.healthy.nankai.doctor.app.data;

import rx.Observable;
import rx.Subscriber;

import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpMessageChat;

import com.jd.healthy.nankai.doctor.app.login.LoginManager;

final class ChatMessageSaver implements Observable.OnSubscribe<TcpUpMessageChat> {

    final TcpUpMessageChat message;

    ChatMessageSaver(TcpUpMessageChat message) {
        this.message = message;
    }

    @Override
    public void call(Subscriber<? super TcpUpMessageChat> subscriber) {
        // The pin comes from MyInfo.mMy when set, otherwise from the login helper.
        TbChatMessages chatMessages = TbChatMessages.convertToTbChatMsg(MyInfo.mMy != null ? MyInfo.mMy.pin
                : LoginManager.getLoginHelper().getPin(), message);
        DbHelper.saveChatMessage(chatMessages);

        // Image messages are also marked as upload-started by message id.
        if ("image".equals(message.type)) {
            DbHelper.updateMsgAttachmentStatus(message.id, TbChatMessages.MS_UPLOAD_START);
        }
        subscriber.onNext(message);
        subscriber.onCompleted();
    }
}
