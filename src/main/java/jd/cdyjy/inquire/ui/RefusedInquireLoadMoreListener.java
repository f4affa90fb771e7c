package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter.BaseQuickAdapter;

/**
 * Loads the next page of refused inquiries; swipe refresh stays off while it loads.
 */
class RefusedInquireLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    final FragmentRefusedInquire fragment;

    RefusedInquireLoadMoreListener(FragmentRefusedInquire fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.refreshLayout.setEnabled(false);
        fragment.page++;
        fragment.loadRefusedList(fragment.position);
    }
}
