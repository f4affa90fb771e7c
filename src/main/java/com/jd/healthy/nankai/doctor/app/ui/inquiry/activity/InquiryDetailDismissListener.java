/*
 * Click handler for a popup entry that asks the detail activity to show its skip confirmation
 * dialog and then dismisses the popup.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;
import android.widget.PopupWindow;

class InquiryDetailDismissListener implements View.OnClickListener {

    final QuickInquiryDetailActivity activity;
    final PopupWindow popupWindow;

    InquiryDetailDismissListener(QuickInquiryDetailActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        activity.showSkipConfirmDialog();
        // The popup closes right away, before the user answers the dialog.
        this.popupWindow.dismiss();
    }
}
