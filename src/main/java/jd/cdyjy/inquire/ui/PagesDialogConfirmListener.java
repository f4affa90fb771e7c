/*
 * Dialog confirm handler that clears the stored tip, logs out and exits through AppConfig, and
 * then dismisses the dialog, in that order.
 */
package jd.cdyjy.inquire.ui;

import android.content.DialogInterface;

import jd.cdyjy.inquire.AppConfig;
import jd.cdyjy.jimcore.tools.GlobalUtils;

class PagesDialogConfirmListener implements DialogInterface.OnClickListener {
    final FragmentInquirePages pages;

    PagesDialogConfirmListener(FragmentInquirePages pages) {
        this.pages = pages;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GlobalUtils.clearTip();
        AppConfig.getInstance().logoutAndExit();
        dialog.dismiss();
    }
}
