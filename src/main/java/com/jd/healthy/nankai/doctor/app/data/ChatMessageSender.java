/*
 * Subscriber that hands a chat message to ServiceManager for sending when an item arrives;
 * completion and errors are ignored.
 */
package com.jd.healthy.nankai.doctor.app.data;

import rx.Subscriber;

import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpMessageChat;

final class ChatMessageSender extends Subscriber<TcpUpMessageChat> {

    final TcpUpMessageChat message;

    ChatMessageSender(TcpUpMessageChat message) {
        this.message = message;
    }

    // Sends the message held by this subscriber, not the emitted one
    @Override
    public void onNext(TcpUpMessageChat message) {
        // A null emission skips the send.
        if (message != null) {
            ServiceManager.getInstance().sendChatMessage(this.message);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
