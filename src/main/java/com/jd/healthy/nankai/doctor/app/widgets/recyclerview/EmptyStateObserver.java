/*
 * Keeps a LoadingRecyclerView's empty view in step with its data. Every adapter notification (full
 * change, ranged change, insert, move or remove) runs one shared check. That check reads the item
 * count of the inner recyclerView's adapter and shows or hides emptyView to match. It also stops
 * the refresh spinner when refreshOnLoad is set and customRefreshView is not.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class EmptyStateObserver extends RecyclerView.AdapterDataObserver {
    final LoadingRecyclerView recyclerView;

    EmptyStateObserver(LoadingRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    private void updateEmptyState() {
        // Any data change counts as the end of a load, so the spinner is stopped here rather than
        // by the loader.
        if(recyclerView.refreshOnLoad && !recyclerView.customRefreshView) recyclerView.refreshLayout.setRefreshing(false);
        // Example: removing the last of 3 items leaves a count of 0, so emptyView is shown; a
        // later insert of 1 item hides it with GONE, which also frees its layout space.
        if(recyclerView.recyclerView.getAdapter().getItemCount() == 0) recyclerView.emptyView.setVisibility(View.VISIBLE);
        else recyclerView.emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onChanged() {
        super.onChanged();
        updateEmptyState();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        super.onItemRangeChanged(positionStart, itemCount);
        updateEmptyState();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        updateEmptyState();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        updateEmptyState();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        updateEmptyState();
    }
}
