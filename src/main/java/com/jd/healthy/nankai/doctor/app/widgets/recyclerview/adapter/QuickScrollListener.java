/*
 * Keeps the quick adapter's scrolling flag in step with its RecyclerView: true while the list is
 * dragged or settling, false once the scroll state becomes idle.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 滚动监听器
 */
class QuickScrollListener extends RecyclerView.OnScrollListener {
    final BaseQuickAdapter adapter;

    QuickScrollListener(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        adapter.scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
    }
}
