/*
 * Base activity for a search screen with live suggestions. initContent binds the views, runs the
 * onBindViews hook, styles the SearchView and wires a RecyclerView to the subclass's suggestions
 * adapter. Typed queries pass through an Rx pipeline that waits for 300 ms of quiet input, maps
 * each query through helper objects built with this activity, and delivers the results to a
 * subscriber. The subscription is registered with addSubscription. Subclasses supply the hint, the
 * adapter, searchSuggestions and onSuggestionSelected.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.ui.BaseWhiteToolbarActivity;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter.BaseSuggestionsAdapter;
import com.jd.m.andcorelib.widget.JDFlowLayout;

import rx.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BaseSearchActivity<T> extends BaseWhiteToolbarActivity {

    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.search_empty)
    public TextView emptyTv;
    @BindView(R.id.search_list)
    RecyclerView recyclerView;
    @BindView(R.id.recommend_view)
    protected View recommendRootView;
    @BindView(R.id.recommend_list)
    protected JDFlowLayout recommendFlowView;

    /**
     * Returned by getQueryText and may be null.
     */
    protected String queryText;
    BaseSuggestionsAdapter<T> suggestionsAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_search;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    private void setupSearchView() {
        // the query text field nested inside the SearchView's own layout
        AutoCompleteTextView editText = (SearchView.SearchAutoComplete) ((LinearLayout) ((LinearLayout) ((LinearLayout) searchView.getChildAt(0))
                .getChildAt(2)).getChildAt(1)).getChildAt(0);
        // Each cast above depends on the SearchView's internal layout nesting; a different nesting
        // makes it throw.
        editText.setTextSize(13);
        editText.setTextColor(DoctorHelperApplication.instance.getResources().getColor(R.color.app_color_stress_text));
        editText.setHintTextColor(Color.parseColor("#999BAA"));
        // The recommendation panel starts hidden.
        recommendRootView.setVisibility(View.GONE);
        searchView.setQueryHint(getQueryHint());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        suggestionsAdapter = createSuggestionsAdapter();
        recyclerView.setAdapter(suggestionsAdapter);

        // The adapter may be null, in which case no suggestion click listener is attached.
        if (suggestionsAdapter!=null){
            suggestionsAdapter.setSuggestionClickListener(new SuggestionClickListener(this));
        }

        searchView.setOnSuggestionListener(new SuggestionListener(this));

        // debounce emits only after 300 ms without a new query; switchMap drops the previous inner
        // stream when a newer query arrives, so results from an older query are not delivered
        // after a newer one has started.
        addSubscription(Observable.create(new SuggestionQuerySubscribe(this))
                .debounce(300, TimeUnit.MILLISECONDS)
                .switchMap(new QueryMapper(this))
                .flatMap(new EmptyResultHandler(this))
                .subscribe(new SuggestionResultSubscriber(this)));
    }

    protected abstract String getQueryHint();

    /**
     * Text shown in the empty-result view; subclasses may override it.
     */
    protected String applyToolbarState() {
        return "什么也没有~";
    }

    protected abstract BaseSuggestionsAdapter<T> createSuggestionsAdapter();

    @Override
    public void initContent(@Nullable Bundle resultBundle) {
        // Binding must come first, because the hook and setupSearchView both use the bound fields,
        // which are null before this call.
        ButterKnife.bind(this);
        onBindViews();

        setupSearchView();
        emptyTv.setText(applyToolbarState());
    }

    protected void onBindViews(){

    }

    /**
     * Passing true also submits the query, not just fills the field.
     */
    public void setQuery(String query) {
        searchView.setQuery(query, true);
    }

    @Nullable
    public String getQueryText() {
        return queryText;
    }

    protected abstract Observable<List<T>> searchSuggestions(String queryText);

    protected abstract void onSuggestionSelected(T model);

    /**
     * Hook for subclasses; the base returns false.
     */
    protected boolean shouldShowRecommend() {
        return false;
    }
}
