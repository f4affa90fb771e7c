/*
 * Swipe-to-refresh listener that reloads the refused-inquiry list, passing false and the
 * fragment's position as it stands at the moment of the swipe.
 */
package jd.cdyjy.inquire.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 重新加载
 */
class RefusedInquireRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FragmentRefusedInquire fragment;

    RefusedInquireRefreshListener(FragmentRefusedInquire fragmentRefusedInquire) {
        this.fragment = fragmentRefusedInquire;
    }

    @Override
    public void onRefresh() {
        fragment.reloadData(false, fragment.position);
    }
}
