/*
 * Runnable that wraps one diagnosis id in a single-element list and calls
 * ChatMessageHelper.markMessagesRead with the from/to pair, on whatever thread executes it.
 */
package com.jd.healthy.nankai.doctor.app.data;

import java.util.ArrayList;
import java.util.List;

final class ChatMessageSyncTask implements Runnable {
    final Long diagId;
    final String from;
    final String to;

    ChatMessageSyncTask(Long diagId, String from, String to) {
        this.diagId = diagId;
        this.from = from;
        this.to = to;
    }

    @Override
    public void run() {
        // A new one-element list is built each run, because markMessagesRead takes a list of ids.
        ArrayList<Long> diagIds = new ArrayList<>();
        diagIds.add(diagId);
        ChatMessageHelper.markMessagesRead(diagIds, from, to);
    }
}
