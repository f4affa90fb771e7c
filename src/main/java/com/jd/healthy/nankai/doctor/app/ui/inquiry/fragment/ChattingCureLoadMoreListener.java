/*
 * Turns the record adapter's load-more request into a fetch of the next page by advancing the
 * fragment's shared page counter.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter.BaseQuickAdapter;

class ChattingCureLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final ChattingCureRecordFragment fragment;

    ChattingCureLoadMoreListener(ChattingCureRecordFragment fragment) {
        this.fragment = fragment;
    }

    // Pull-to-refresh stays disabled until the next page has loaded.
    @Override
    public void onLoadMoreRequested() {
        this.fragment.refreshLayout.setEnabled(false);
        // Incremented before the load so that loadPatientDiagList, and the code that handles its
        // result, see the new page number.
        this.fragment.page++;
        this.fragment.loadPatientDiagList();
    }
}
