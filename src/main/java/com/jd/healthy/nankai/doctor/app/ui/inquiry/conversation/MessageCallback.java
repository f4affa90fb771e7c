/*
 * Callback for a single received message and for a loaded batch of messages.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.conversation;

import com.jd.healthy.nankai.doctor.app.api.inquiry.JMessage;

import java.util.List;

public interface MessageCallback {


    public void onMessageReceived(JMessage message);

    public void onMessagesLoaded(List<JMessage> messages);

}
