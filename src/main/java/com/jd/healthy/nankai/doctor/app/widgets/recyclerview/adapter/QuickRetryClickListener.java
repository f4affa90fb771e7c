package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter;

import android.view.View;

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
        if (adapter.loadMoreView.getLoadStatus() == 3) {
            adapter.loadMoreView.setLoadStatus(1);
            // The load-more row comes after the footers, e.g. 1 header + 10 items + 2 footers puts
            // it at position 13.
            adapter.notifyItemChanged(adapter.getHeaderCount() + adapter.data.size() + adapter.getFooterCount());
        }
    }
}
