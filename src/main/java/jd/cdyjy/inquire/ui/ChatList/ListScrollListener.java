/*
 * A scroll listener on the inner ListView. In MODE_BOTTOM, when scrolling comes to rest with the
 * list at its top, no load running and canPull set, it calls settle(0), which animates the header
 * open to the threshold and then loads.
 */
package jd.cdyjy.inquire.ui.ChatList;

import android.widget.AbsListView;

// 辅助ListView做下拉加载的滚动监听，滚动停止在顶部时触发加载
class ListScrollListener implements AbsListView.OnScrollListener {

    final PullToTopLoadListView owner;

    ListScrollListener(PullToTopLoadListView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (owner.isLoading) {
            return;
        }
        if (scrollState != SCROLL_STATE_IDLE) {
            return;
        }

        if (owner.canPull && PullToTopLoadListView.MODE_BOTTOM == owner.refreshMode && !owner.canScrollUp()) {
            // 展开动画
            owner.settle(0);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
