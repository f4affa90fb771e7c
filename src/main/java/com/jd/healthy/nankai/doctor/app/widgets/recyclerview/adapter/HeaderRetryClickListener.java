package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.loadmore.LoadMoreView;

/**
 * 刷新header点击监听器
 */
class HeaderRetryClickListener implements View.OnClickListener {
    final BaseFetchLoadAdapter adapter;

    HeaderRetryClickListener(BaseFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Only STATUS_FAIL reacts; clicks in any other state do nothing. The header row is always
        // position 0.
        if (adapter.headerLoadView.getLoadStatus() == LoadMoreView.STATUS_FAIL) {
            adapter.headerLoadView.setLoadStatus(LoadMoreView.STATUS_DEFAULT);
            adapter.notifyItemChanged(0);
        }
    }
}
