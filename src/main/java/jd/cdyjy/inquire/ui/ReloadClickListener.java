/*
 * Reloads the inquiry list on click by calling onLoadData with false and the fragment's current
 * listStatus.
 */
package jd.cdyjy.inquire.ui;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final BaseInquireListFragment fragment;

    ReloadClickListener(BaseInquireListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.onLoadData(false, this.fragment.listStatus);
    }
}
