package com.jd.healthy.nankai.doctor.app.data;

import java.util.ArrayList;

/**
 * Sends the read notify for the given mids, sender and session when run is called.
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
        ChatMessageHelper.sendReadNotify(mids, sessionId, pin);
    }
}
