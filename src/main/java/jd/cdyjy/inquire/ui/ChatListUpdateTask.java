package jd.cdyjy.inquire.ui;

import java.util.ArrayList;

import jd.cdyjy.inquire.bean.InquireListResponse;

/**
 * Shows a page of refused inquiries: page 1 replaces the rows, later pages append. A page shorter
 * than the page size ends load-more.
 */
class ChatListUpdateTask implements Runnable {

    final RefusedInquireResponseListener listener;

    ChatListUpdateTask(RefusedInquireResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        FragmentRefusedInquire fragment = listener.inquire;
        ArrayList<InquireListResponse.Item> items = listener.response.result.dataList;
        if (fragment.page == 1) {
            fragment.adapter.replaceItems(items);
            if (items.isEmpty()) {
                fragment.adapter.setEmptyView(fragment.emptyView);
            } else {
                fragment.adapter.removeEmptyView();
            }
        } else {
            fragment.adapter.addItems(items);
        }
        if (items.size() < listener.param.pageSize) {
            fragment.adapter.loadMoreEnd();
        } else {
            fragment.adapter.loadMoreComplete();
        }
    }
}
