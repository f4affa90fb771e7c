package com.jd.healthy.nankai.doctor.app.data;

import java.util.ArrayList;

/**
 * Defers markMessagesRead for the given mids, session and pin until run is called.
 */
final class MessageSyncTask implements Runnable {

    final ArrayList mids;
    final String sessionId;
    final String pin;

    MessageSyncTask(ArrayList mids, String sessionId, String pin) {
        this.mids = mids;
        this.sessionId = sessionId;
        this.pin = pin;
    }

    @Override
    public void run() {
        ChatMessageHelper.markMessagesRead(mids, sessionId, pin);
    }
}
