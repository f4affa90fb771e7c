/*
 * Receives the message loaded by id after an acknowledgement and emits the same "onReceiveMessage"
 * event as ChatMessageListener, reaching the fragment through the listener's field. Completion and
 * errors are ignored.
 */
package com.jd.healthy.nankai.doctor.app.ui.patient.fragment;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import rx.Subscriber;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

class ChatMessageSubscriber extends Subscriber<TbChatMessages> {
    final ChatMessageListener listener;

    ChatMessageSubscriber(ChatMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {

    }


    @Override
    public void onNext(TbChatMessages message) {
        // Unlike the direct path, no "sys" or diag_id filter applies here; only a non-null message
        // with a sid and a preview text is emitted.
        if (message != null && !TextUtils.isEmpty(message.sid) && !TextUtils.isEmpty(this.listener.fragment.getMessageText(message))) {
            WritableMap write = Arguments.createMap();
            write.putString("sid", message.sid);
            write.putString("lastMessage", this.listener.fragment.getMessageText(message));
            write.putString("messageType", String.valueOf(this.listener.fragment.getMessageType(message)));
            this.listener.fragment.emitEvent("onReceiveMessage", write);
        }
    }
}
