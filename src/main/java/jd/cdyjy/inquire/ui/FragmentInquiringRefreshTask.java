/*
 * Re-enables pull-to-refresh and adapter load-more on the inquiring fragment; mSwipeRefreshLayout
 * and adapter must both be set when it runs.
 */
package jd.cdyjy.inquire.ui;

class FragmentInquiringRefreshTask implements Runnable {
    final FragmentInquiring fragment;
    FragmentInquiringRefreshTask(FragmentInquiring fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mSwipeRefreshLayout.setEnabled(true);
        fragment.adapter.setLoadMoreEnabled(true);
    }
}
