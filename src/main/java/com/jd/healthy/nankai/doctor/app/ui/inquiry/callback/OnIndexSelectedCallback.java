package com.jd.healthy.nankai.doctor.app.ui.inquiry.callback;

/**
 * Called by ChatActionPopup with the keyboard height when the keyboard appears.
 */
public interface OnIndexSelectedCallback {
    void onIndexSelected(int index);
}
