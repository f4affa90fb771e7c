/*
 * Last step of the search pipeline: each emitted list replaces the adapter's items and refreshes
 * the list.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import java.util.List;

import rx.Subscriber;

/** Puts the results into the list. */
class SuggestionResultSubscriber<T> extends Subscriber<List<T>> {
    final BaseSearchActivity<T> activity;

    SuggestionResultSubscriber(BaseSearchActivity<T> activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(List<T> results) {
        // Results that arrive while the adapter is still null are dropped.
        if (activity.suggestionsAdapter != null) {
            activity.suggestionsAdapter.setItems(results);
            activity.suggestionsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
