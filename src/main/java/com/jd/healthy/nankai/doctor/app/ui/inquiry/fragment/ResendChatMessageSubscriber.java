/*
 * Subscriber for resending a chat message. A non-null result sends the stored chat through the TCP
 * service manager, then updates the message's progress and adapter URL. An error sets the
 * message's status instead.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import rx.Subscriber;

import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpMessageChat;

class ResendChatMessageSubscriber extends Subscriber<TcpUpMessageChat> {
    final ChattingDialogueFragment fragment;
    final TcpUpMessageChat chat;

    ResendChatMessageSubscriber(ChattingDialogueFragment chattingDialogueFragment, TcpUpMessageChat tcpUpMessageChat) {
        this.fragment = chattingDialogueFragment;
        this.chat = tcpUpMessageChat;
    }

    @Override
    public void onNext(TcpUpMessageChat response) {
        if (response != null) {
            // What is sent is the chat captured at construction, not the emitted response. The
            // response's id only keys the progress and URL updates.
            ServiceManager.getInstance().sendChatMessage(this.chat);
            this.fragment.messageListHelper.updateMessageProgress(response.id, 2, 5);
            // The cast requires the stored chat's body to be a TcpUpMessageChat.Body.
            this.fragment.messageListHelper.getAdapter().updateMsgUrl(response.id, ((TcpUpMessageChat.Body) this.chat.mBody).url);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // On failure the status is keyed by the stored chat's id, since no response exists.
        this.fragment.messageListHelper.updateMessageStatus(this.chat.id, 4);
    }

    @Override
    public void onCompleted() {
    }
}
