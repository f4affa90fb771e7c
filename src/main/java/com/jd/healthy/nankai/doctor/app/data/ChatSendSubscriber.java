/*
 * RxJava subscriber that sends the chat message captured at construction through ServiceManager
 * when a non-null item arrives. Completion and errors are ignored, so a failed upstream sends
 * nothing and reports nothing.
 */
package com.jd.healthy.nankai.doctor.app.data;

import rx.Subscriber;

import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpMessageChat;

final class ChatSendSubscriber extends Subscriber<TcpUpMessageChat> {
    final TcpUpMessageChat message;

    ChatSendSubscriber(TcpUpMessageChat message) {
        this.message = message;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(TcpUpMessageChat tcpUpMessageChat) {
        // The emitted value only decides whether to send; the message that goes out is the field,
        // not tcpUpMessageChat.
        if (tcpUpMessageChat != null) {
            ServiceManager.getInstance().sendChatMessage(message);
        }
    }
}
