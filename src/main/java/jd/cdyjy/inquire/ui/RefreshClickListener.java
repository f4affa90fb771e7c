/*
 * Click handler that reloads the history detail list with refreshList(false), the same call a
 * pull-to-refresh makes.
 */
package jd.cdyjy.inquire.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final FragmentInquiryHistoryDetail detail;

    RefreshClickListener(FragmentInquiryHistoryDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.refreshList(false);
    }
}
