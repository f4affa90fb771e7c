/*
 * Suited to a flatMap-style operator in the search pipeline: it re-emits the results list
 * unchanged and, as a side effect, shows or hides activity.emptyTv.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import android.text.TextUtils;
import android.view.View;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Shows the "nothing found" text when a non-empty query found nothing; passes the results on.
 */
class EmptyResultHandler<T> implements Func1<List<T>, Observable<List<T>>> {
    final BaseSearchActivity<T> activity;

    EmptyResultHandler(BaseSearchActivity<T> activity) {
        this.activity = activity;
    }

    @Override
    public Observable<List<T>> call(final List<T> results) {
        // observeOn moves the doOnNext onto the main thread, since it touches a view.
        return Observable.just(results).observeOn(AndroidSchedulers.mainThread()).doOnNext(new rx.functions.Action1<List<T>>() {
            @Override
            public void call(List<T> list) {
                // The label shows only for an empty list with a query holding non-space text; an
                // empty list for a blank query such as "  " hides it.
                boolean nothing = list.isEmpty() && !TextUtils.isEmpty(activity.queryText)
                        && TextUtils.getTrimmedLength(activity.queryText) > 0;
                activity.emptyTv.setVisibility(nothing ? View.VISIBLE : View.GONE);
            }
        });
    }
}
