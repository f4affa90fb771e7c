/*
 * Handles the adapter's load-more request for the completed-inquiry fragment: it disables
 * pull-to-refresh, moves pageNo up by one (1 becomes 2) and loads that page for the current
 * listStatus.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter.BaseQuickAdapter;

/**
 * 加载更多数据
 *
 */
class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final FragmentCompleteInquire fragment;

    LoadMoreListener(FragmentCompleteInquire fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        //禁用下拉刷新控件
        fragment.mSwipeRefreshLayout.setEnabled(false);
        //页码加1
        this.fragment.pageNo++;
        this.fragment.loadPage(this.fragment.listStatus);
    }
}
