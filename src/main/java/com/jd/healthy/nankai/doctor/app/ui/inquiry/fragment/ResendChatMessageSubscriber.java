package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import j.Xa;

import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpMessageChat;

/**
 * Sends the held chat once a non-null value arrives. Send state and URL are keyed by the emitted
 * id, while a failure marks the held chat's own id.
 */
class ResendChatMessageSubscriber extends Xa<TcpUpMessageChat> {
    final ChattingDialogueFragment fragment;
    final TcpUpMessageChat chat;

    ResendChatMessageSubscriber(ChattingDialogueFragment chattingDialogueFragment, TcpUpMessageChat tcpUpMessageChat) {
        this.fragment = chattingDialogueFragment;
        this.chat = tcpUpMessageChat;
    }

    @Override
    public void onNext(TcpUpMessageChat response) {
        if (response != null) {
            ServiceManager.getInstance().sendChatMessage(this.chat);
            this.fragment.chatAdapter.setMessageSendState(response.id, 2, 5);
            // The cast requires the held chat's body to be a TcpUpMessageChat.Body; any other body
            // type throws ClassCastException.
            this.fragment.chatAdapter.getUrlRecorder().record(response.id, ((TcpUpMessageChat.Body) this.chat.mBody).url);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        this.fragment.chatAdapter.setMessageState(this.chat.id, 4);
    }

    @Override
    public void onCompleted() {
    }
}
