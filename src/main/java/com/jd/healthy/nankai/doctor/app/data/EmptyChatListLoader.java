/*
 * Emits one new empty list of chat messages and completes, giving a chain a non-null list without
 * touching storage.
 */
package com.jd.healthy.nankai.doctor.app.data;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

final class EmptyChatListLoader implements Observable.OnSubscribe<List<TbChatMessages>> {

    @Override
    public void call(Subscriber<? super List<TbChatMessages>> subscriber) {
        subscriber.onNext(new ArrayList<>());
        subscriber.onCompleted();
    }
}
