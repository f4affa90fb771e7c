/*
 * Reads one chat message row for a session from the local database and emits it. When the cursor
 * is missing or empty, it emits null and completes normally.
 */
package com.jd.healthy.nankai.doctor.app.data;

import android.database.Cursor;

import rx.Observable;
import rx.Subscriber;

import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.DbUtils;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

final class ChatMessageLoader implements Observable.OnSubscribe<TbChatMessages> {

    final String sessionId;

    ChatMessageLoader(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void call(Subscriber<? super TbChatMessages> subscriber) {
        Throwable error = null;
        TbChatMessages messages = null;
        Cursor cursor = null;
        try {
            cursor = DbHelper.cursorForChatMsgs(sessionId);
            // Only the first row is read; moveToNext positions the cursor on it.
            if (null != cursor && cursor.getCount() > 0 && cursor.moveToNext()) {
                messages = TbChatMessages.loadFromDatabaseCursor(cursor);
            }
        } catch (Throwable e) {
            error = e;
            LogUtils.d(e.toString());
            e.printStackTrace();
        } finally {
            DbUtils.closeQuietly(cursor);
        }

        // The error is held until after finally has closed the cursor, so onError never runs with
        // the cursor still open.
        if (null != error) {
            subscriber.onError(error);
        } else {
            subscriber.onNext(messages);
            subscriber.onCompleted();
        }
    }
}
