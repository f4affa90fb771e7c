/*
 * Forwards every PopupWindow dismissal of the owning ChatActionPopup to its optional
 * dismissCallback.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.conversation;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {


    final ChatActionPopup popup;

    PopupDismissListener(ChatActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {

        if (null != popup.dismissCallback) {
            popup.dismissCallback.onDone();
        }
    }
}
