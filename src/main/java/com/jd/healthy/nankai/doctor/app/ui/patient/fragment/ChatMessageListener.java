/*
 * Watches IM chat events for PatientManagerFragment and forwards new patient messages to React
 * Native as an "onReceiveMessage" event carrying sid, preview text and message type. Messages that
 * arrive directly are filtered and emitted here. For an acknowledgement packet, the stored message
 * is loaded by id and ChatMessageSubscriber emits it. State changes are ignored.
 */
package com.jd.healthy.nankai.doctor.app.ui.patient.fragment;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.jd.healthy.nankai.doctor.app.data.ChatMessageHelper;
import com.jd.healthy.nankai.doctor.app.data.IMCoreClient;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.down.message_ack;

class ChatMessageListener implements IMCoreClient.OnChatMessageEventListener {
    final PatientManagerFragment fragment;

    ChatMessageListener(PatientManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChatMessage(@NonNull TbChatMessages message) {
        // Forwarded only if the render is not "sys", diag_id is empty, sid is set and
        // getMessageText gives text; kinds with a null preview are dropped.
        if (!TextUtils.equals(message.render, "sys") && TextUtils.isEmpty(message.diag_id) && !TextUtils.isEmpty(message.sid) && !TextUtils.isEmpty(this.fragment.getMessageText(message))) {
            WritableMap write = Arguments.createMap();
            write.putString("sid", message.sid);
            write.putString("lastMessage", this.fragment.getMessageText(message));
            write.putString("messageType", String.valueOf(this.fragment.getMessageType(message)));
            this.fragment.emitEvent("onReceiveMessage", write);
        }
    }

    @Override
    public void onPacketReceived(@NonNull BaseMessage message) {
        // Only "duo_message" acks with a positive mid start a lookup, keyed by the mid as a
        // string.
        if (message.mBody instanceof message_ack.Body && "duo_message".equals(((message_ack.Body) message.mBody).type) && ((message_ack.Body) message.mBody).mid > 0L) {
            ChatMessageHelper.loadMessageById(String.valueOf(((message_ack.Body) message.mBody).mid)).subscribe(new ChatMessageSubscriber(this));
        }
    }

    @Override
    public void onMessageStateChanged(@NonNull String mid, int state) {
    }
}
