/*
 * Ends a refresh on the inquiring list: it closes the request dialog first and then stops the
 * pull-to-refresh spinner if it is showing.
 */
package jd.cdyjy.inquire.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class FragmentInquiringRefreshFinishTask implements Runnable {
    final FragmentInquiring fragment;
    FragmentInquiringRefreshFinishTask(FragmentInquiring fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.closeRequestDialog();
        SwipeRefreshLayout swipeRefreshLayout = fragment.mSwipeRefreshLayout;
        // A null layout, or one that is not refreshing, is left alone, so with no refresh in
        // progress only the dialog is affected.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            fragment.mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
