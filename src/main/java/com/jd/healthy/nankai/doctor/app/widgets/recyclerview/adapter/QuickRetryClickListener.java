/*
 * Resets the quick adapter's load-more row from failed to default when tapped, so the row redraws
 * in its first state.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.loadmore.LoadMoreView;

/**
 * 刷新点击监听器
 */
class QuickRetryClickListener implements View.OnClickListener {
    final BaseQuickAdapter adapter;

    QuickRetryClickListener(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.loadMoreView.getLoadStatus() == LoadMoreView.STATUS_FAIL) {
            adapter.loadMoreView.setLoadStatus(LoadMoreView.STATUS_DEFAULT);
            // The load-more row comes after headers, data and footers: 1 header, 10 items and 1
            // footer put it at position 12.
            adapter.notifyItemChanged(adapter.getHeaderCount() + adapter.data.size() + adapter.getFooterCount());
        }
    }
}
