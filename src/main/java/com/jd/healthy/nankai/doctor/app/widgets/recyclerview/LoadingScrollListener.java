/*
 * Forwards every scroll movement of the list to its LoadingRecyclerView, which checks for the
 * bottom and updates the return-to-top control. Scroll state changes only reach the base class.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

class LoadingScrollListener extends RecyclerView.OnScrollListener {
    final LoadingRecyclerView recyclerView;

    LoadingScrollListener(LoadingRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Runs on each onScrolled call whatever the direction or distance; dx and dy are not
        // consulted.
        this.recyclerView.onScrolledToBottom();
        this.recyclerView.updateReturnTopVisibility();
    }
}
