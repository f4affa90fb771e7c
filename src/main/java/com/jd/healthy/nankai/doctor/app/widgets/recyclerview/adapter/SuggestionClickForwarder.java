/*
 * Turns a holder click into a suggestion click: it checks that the position is inside the item
 * list, fetches that item and passes it, with the adapter, to the registered listener if there is
 * one.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter;

class SuggestionClickForwarder implements
        BaseSuggestionsAdapter.OnViewHolderClickListener {

    final BaseSuggestionsAdapter adapter;

    SuggestionClickForwarder(BaseSuggestionsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(BaseSuggestionsAdapter.BaseSuggestionsViewHolder holder,
                            int position) {
        // Rejects -1, which getAdapterPosition returns for a holder without a current position.
        if (position >= 0 && position < adapter.getItemCount()) {
            Object suggestion = adapter.items.get(position);
            if (adapter.suggestionClickListener != null) {
                adapter.suggestionClickListener.onSuggestionClick(adapter, suggestion);
            }
        }
    }
}
