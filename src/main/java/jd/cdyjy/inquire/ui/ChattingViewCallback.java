package jd.cdyjy.inquire.ui;

import android.content.Intent;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * Callbacks a chat view receives for results, cancellation, added or changed messages, and ready
 * intents.
 */
public interface ChattingViewCallback {
    void onResult(int type, Object data, Object extra);
    void onCanceled();
    void onMessageAdded(BaseMessage message);
    void onMessageChanged(BaseMessage message);
    void onIntentReady(Intent intent);
}
