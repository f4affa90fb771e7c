package com.jd.healthy.nankai.doctor.app.ui.inquiry.callback;

/**
 * Called by ChatActionPopup each time its popup is shown.
 */
public interface OnCancelCallback {
    void onCancel();
}
