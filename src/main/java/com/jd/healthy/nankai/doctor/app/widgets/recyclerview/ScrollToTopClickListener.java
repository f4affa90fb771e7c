/*
 * Click handler that jumps the inner list of a LoadingRecyclerView straight back to its first
 * item, with no smooth scroll.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener {
    final LoadingRecyclerView recyclerView;

    ScrollToTopClickListener(LoadingRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        recyclerView.recyclerView.scrollToPosition(0);
    }
}
