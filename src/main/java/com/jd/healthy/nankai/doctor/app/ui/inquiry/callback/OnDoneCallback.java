package com.jd.healthy.nankai.doctor.app.ui.inquiry.callback;

/**
 * Called by ChatActionPopup when its popup is dismissed.
 */
public interface OnDoneCallback {
    void onDone();
}
