/*
 * Relays each change notification from a watched adapter to the CustomWrapRecyclerView's adapter,
 * so the wrapper updates the same rows. Positions pass through unchanged. They therefore line up
 * only when the wrapping adapter holds the watched items at the same indexes.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

class WrapAdapterObserver extends RecyclerView.AdapterDataObserver {
    final CustomWrapRecyclerView wrapper;

    WrapAdapterObserver(CustomWrapRecyclerView wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onChanged() {
        wrapper.adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        wrapper.adapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        wrapper.adapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // Only fromPosition and toPosition are forwarded, as a single-item move; itemCount is not
        // passed on.
        wrapper.adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        wrapper.adapter.notifyItemRangeRemoved(positionStart, itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        // The payload variant lets the wrapper's adapter do a partial bind of these rows instead
        // of a full rebind.
        wrapper.adapter.notifyItemRangeChanged(positionStart, itemCount, payload);
    }
}
