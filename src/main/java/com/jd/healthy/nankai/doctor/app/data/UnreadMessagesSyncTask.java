/*
 * Runnable that looks up the highest unread mid stored for a pin and, if there is one, passes that
 * single mid to ChatMessageHelper.markMessagesRead for the session.
 */
package com.jd.healthy.nankai.doctor.app.data;

import java.util.ArrayList;

import jd.cdyjy.jimcore.db.DbHelper;

final class UnreadMessagesSyncTask implements Runnable {

    final String pin;
    final String sessionId;

    UnreadMessagesSyncTask(String pin, String sessionId) {
        this.pin = pin;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        long unreadMaxMid = DbHelper.getUnreadMaxMid(pin);
        // A result of zero or less means there is nothing to mark, so no call is made.
        if (unreadMaxMid > 0) {
            ArrayList<Long> list = new ArrayList<>();
            list.add(unreadMaxMid);
            ChatMessageHelper.markMessagesRead(list, sessionId, pin);
        }
    }
}
