package com.jd.healthy.nankai.doctor.app.widgets;

import androidx.appcompat.widget.SearchView;

/** The search view's own suggestion list isn't used (results show in the list below it). */
class SuggestionListener implements SearchView.OnSuggestionListener {
    final BaseSearchActivity<?> activity;

    SuggestionListener(BaseSearchActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        return false;
    }
}
