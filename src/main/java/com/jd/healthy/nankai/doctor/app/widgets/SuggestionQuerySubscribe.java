package com.jd.healthy.nankai.doctor.app.widgets;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits the query text each time it changes or is submitted; the recommend view shows only while
 * the query is empty (and the screen wants it).
 */
class SuggestionQuerySubscribe implements Observable.OnSubscribe<String> {
    final BaseSearchActivity<?> activity;

    SuggestionQuerySubscribe(BaseSearchActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public void call(final Subscriber<? super String> subscriber) {
        activity.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return onQueryTextChange(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                activity.queryText = newText;
                boolean empty = newText == null || newText.trim().isEmpty();
                activity.recommendRootView.setVisibility(empty && activity.shouldShowRecommend() ? View.VISIBLE : View.GONE);
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(newText == null ? "" : newText.trim());
                }
                return true;
            }
        });
    }
}
