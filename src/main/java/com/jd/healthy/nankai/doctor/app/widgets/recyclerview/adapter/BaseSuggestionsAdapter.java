/*
 * Base adapter for search-suggestion lists that holds the items and routes row clicks back to a
 * caller. A click on an item view goes to ViewHolderClickListener, which passes the holder and its
 * adapter position to the SuggestionClickForwarder set at bind time. The forwarder looks up the
 * item and calls the registered OnSuggestionClickListener. Subclasses supply onCreateViewHolder
 * and the holder's bind.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用搜索建议 adapter
 */
public abstract class BaseSuggestionsAdapter<T> extends
        RecyclerView.Adapter<BaseSuggestionsAdapter.BaseSuggestionsViewHolder<T>> {

    protected List<T> items;
    OnSuggestionClickListener<T> suggestionClickListener;

    public List<T> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list itself, so later clear and addItems change that same list; none of
     * these mutators notify observers.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows show before setItems or addItems.
        return items == null ? 0 : items.size();
    }

    public void setSuggestionClickListener(OnSuggestionClickListener<T> suggestionClickListener) {
        this.suggestionClickListener = suggestionClickListener;
    }

    @Override
    public void onBindViewHolder(BaseSuggestionsViewHolder<T> holder, int position) {
        if (position >= 0 && position < getItemCount()) {
            holder.bind(items.get(position));
        }
        // The forwarder is reinstalled on every bind, including out-of-range positions, so a
        // recycled holder reports to this adapter.
        holder.setOnViewHolderClickListener(new SuggestionClickForwarder(this));
    }

    public void addItems(List<T> items) {
        if (null != items) {
            if (this.items == null) {
                this.items = new ArrayList<T>();
            }
            this.items.addAll(items);
        }
    }

    public abstract static class BaseSuggestionsViewHolder<T> extends RecyclerView.ViewHolder {
        OnViewHolderClickListener clickListener;

        BaseSuggestionsViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new ViewHolderClickListener(this));
        }

        public abstract void bind(T item);

        void setOnViewHolderClickListener(OnViewHolderClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }

    interface OnViewHolderClickListener {
        void onItemClick(BaseSuggestionsViewHolder holder, int position);
    }

    public interface OnSuggestionClickListener<T> {
        void onSuggestionClick(BaseSuggestionsAdapter<T> adapter, T suggestion);
    }
}
