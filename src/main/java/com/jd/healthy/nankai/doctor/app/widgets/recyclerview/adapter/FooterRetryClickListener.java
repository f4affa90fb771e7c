/*
 * Lets a tap on the footer loading row turn a failed load back to its default state; taps in other
 * states do nothing.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.loadmore.LoadMoreView;

/**
 * 刷新footer点击监听器
 */
class FooterRetryClickListener implements View.OnClickListener {
    final BaseFetchLoadAdapter adapter;

    FooterRetryClickListener(BaseFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // 加载失败时点击恢复为初始状态
        if (adapter.footerLoadView.getLoadStatus() == LoadMoreView.STATUS_FAIL) {
            adapter.footerLoadView.setLoadStatus(LoadMoreView.STATUS_DEFAULT);
            // The footer row comes after the headers and data: 2 headers and 5 items put it at
            // position 7.
            adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + adapter.data.size());
        }
    }
}
