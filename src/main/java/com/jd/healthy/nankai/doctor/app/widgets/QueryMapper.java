/*
 * Maps each query text to the result list from activity.searchSuggestions, delivered on the main
 * thread.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Searches for the query (nothing for an empty one); a failed search gives no results.
 */
class QueryMapper<T> implements Func1<String, Observable<List<T>>> {
    final BaseSearchActivity<T> activity;

    QueryMapper(BaseSearchActivity<T> activity) {
        this.activity = activity;
    }

    @Override
    public Observable<List<T>> call(String query) {
        // An empty query yields an empty list at once, without calling the search.
        if (query.isEmpty()) {
            return Observable.just(Collections.<T>emptyList());
        }
        return activity.searchSuggestions(query)
                .onErrorReturn(new Func1<Throwable, List<T>>() {
                    @Override
                    public List<T> call(Throwable throwable) {
                        return Collections.emptyList();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
