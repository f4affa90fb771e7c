/*
 * Maps a message list to an Observable. A non-empty list is passed on unchanged. A null or empty
 * list is replaced by the result of ChatMessageHelper.loadMessagesSince.
 */
package com.jd.healthy.nankai.doctor.app.data;

import rx.Observable;

import java.util.List;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

import rx.functions.Func1;

final class HistoryMessagesFallback implements Func1<List<TbChatMessages>, Observable<List<TbChatMessages>>> {

    final String pin;
    final TbChatMessages lastMessage;
    final int pageSize;

    HistoryMessagesFallback(String pin, TbChatMessages lastMessage, int pageSize) {
        this.pin = pin;
        this.lastMessage = lastMessage;
        this.pageSize = pageSize;
    }

    @Override
    public Observable<List<TbChatMessages>> call(List<TbChatMessages> tbChatMessagesList) {
        if (null == tbChatMessagesList || tbChatMessagesList.size() <= 0) {
            // With no last message, -1 is passed as the mid; otherwise the last message's mid is
            // used, with pageSize and true passed through.
            return ChatMessageHelper.loadMessagesSince(pin, null == lastMessage ? -1 : lastMessage.mid, pageSize, true);
        } else {
            return Observable.just(tbChatMessagesList);
        }
    }
}
