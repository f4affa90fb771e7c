/*
 * Passes the tapped item of the suggestions adapter to activity.onSuggestionSelected; the adapter
 * argument is not used.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter.BaseSuggestionsAdapter;

/** A tapped result row is the selection. */
class SuggestionClickListener<T> implements BaseSuggestionsAdapter.OnSuggestionClickListener<T> {
    final BaseSearchActivity<T> activity;

    SuggestionClickListener(BaseSearchActivity<T> activity) {
        this.activity = activity;
    }

    @Override
    public void onSuggestionClick(BaseSuggestionsAdapter<T> adapter, T suggestion) {
        activity.onSuggestionSelected(suggestion);
    }
}
