/*
 * Delivers a delayed page of conversations back to SingleRecentConversationListFragment: page 1
 * sets the list, and every other page number reports a load failure instead.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import java.util.List;

class PageLoadRunnable implements Runnable {
    final SingleRecentConversationListFragment fragment;

    final int page;

    final List list;

    PageLoadRunnable(SingleRecentConversationListFragment fragment, int page, List list) {
        this.fragment = fragment;
        this.page = page;
        this.list = list;
    }

    @Override
    public void run() {
        if (this.page == 1) {
            this.fragment.setData(this.list);
        } else {
            this.fragment.onLoadFailed();
        }

    }
}
