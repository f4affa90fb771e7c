package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter;

import android.view.View;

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
        // Only status 3 reacts; clicks in any other state do nothing. The header row is always
        // position 0.
        if (adapter.headerLoadView.getLoadStatus() == 3) {
            adapter.headerLoadView.setLoadStatus(1);
            adapter.notifyItemChanged(0);
        }
    }
}
