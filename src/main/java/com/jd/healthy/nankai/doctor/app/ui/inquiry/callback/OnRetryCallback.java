package com.jd.healthy.nankai.doctor.app.ui.inquiry.callback;

/**
 * Called by ChatActionPopup when the keyboard hides.
 */
public interface OnRetryCallback {
    void onRetry();
}
