package jd.cdyjy.inquire.ui;

import android.content.Intent;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * Callbacks a chat view receives from UiBaseHelper: packets received and sent, service-command
 * results, local intents, a refresh, and a cancelled request.
 */
public interface ChattingViewCallback {
    void refresh();

    void onMessageReceived(BaseMessage message);

    void sendMessage(BaseMessage message);

    void handleIntent(Intent intent);

    void handleResult(int type, Object data, Object extra);

    /** The user dismissed the request dialog; views that keep no request state ignore it. */
    default void onCanceled() {
    }
}
