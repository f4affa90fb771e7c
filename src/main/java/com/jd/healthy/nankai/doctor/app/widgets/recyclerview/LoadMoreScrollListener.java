/*
 * Calls NovaRecyclerView.loadMore when scrolling brings the list near its end, but only while
 * loadMoreEnabled is set and no load is running. It finds the first visible item for linear and
 * staggered layouts, adds the visible child count and compares the sum with the total item count.
 * The staggered case reuses the owner's lastVisiblePositions array across scroll events.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final NovaRecyclerView recyclerView;

    LoadMoreScrollListener(NovaRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrolled(RecyclerView tmpRecyclerView, int dx, int dy) {
        if (recyclerView.loadMoreEnabled) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();

            // Starts at the total so the span minimum below can only lower it; a layout manager of
            // neither kind keeps this value.
            int firstVisibleItemPosition = totalItemCount;
            if (layoutManager instanceof LinearLayoutManager) {
                firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // Allocated once, sized to the span count at first use, then refilled on each
                // scroll.
                if (recyclerView.lastVisiblePositions == null)
                    recyclerView.lastVisiblePositions = new int[staggeredGridLayoutManager.getSpanCount()];

                staggeredGridLayoutManager.findFirstVisibleItemPositions(recyclerView.lastVisiblePositions);
                // Smallest first-visible position across all spans
                for (int position : recyclerView.lastVisiblePositions) {
                    if (position < firstVisibleItemPosition)
                        firstVisibleItemPosition = position;
                }
            }

            // Fires within one item of the end. Example: first visible 18 plus 5 visible gives 23,
            // and 24 total minus 1 gives 23, so loadMore runs. The loading flag, which
            // RecyclerLoaderInterceptor clears, gates repeat calls on later scroll ticks.
            if (!recyclerView.loading && firstVisibleItemPosition + visibleItemCount >= totalItemCount - 1) {
                recyclerView.loadMore();
            }
        }
    }
}
