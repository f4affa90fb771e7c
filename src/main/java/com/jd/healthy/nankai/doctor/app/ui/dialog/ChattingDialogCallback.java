package com.jd.healthy.nankai.doctor.app.ui.dialog;

/**
 * Callback type of the chat screen's dialogs. FragmentChatting holds a field of this type and
 * calls nothing on it.
 */
public interface ChattingDialogCallback {
}
