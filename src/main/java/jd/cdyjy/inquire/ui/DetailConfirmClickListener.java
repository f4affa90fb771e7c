/*
 * Dialog button handler that reloads the inquiry detail by calling loadInquireInfo on the given
 * fragment, whichever button was pressed.
 */
package jd.cdyjy.inquire.ui;

import android.content.DialogInterface;

class DetailConfirmClickListener implements DialogInterface.OnClickListener {

    final FragmentInquireDetail detail;

    DetailConfirmClickListener(FragmentInquireDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        detail.loadInquireInfo();
    }
}
