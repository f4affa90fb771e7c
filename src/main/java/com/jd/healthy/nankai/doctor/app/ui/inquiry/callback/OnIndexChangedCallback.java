package com.jd.healthy.nankai.doctor.app.ui.inquiry.callback;

/**
 * Set on ChatActionPopup for when its popup is attached; nothing calls it yet.
 */
public interface OnIndexChangedCallback {
}
