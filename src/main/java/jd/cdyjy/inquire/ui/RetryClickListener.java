package jd.cdyjy.inquire.ui;

import android.view.View;

/**
 * Retries the refused-inquiry list from its error view.
 */
class RetryClickListener implements View.OnClickListener {

    final FragmentRefusedInquire fragment;

    RetryClickListener(FragmentRefusedInquire fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reloadData(true, fragment.position);
    }
}
