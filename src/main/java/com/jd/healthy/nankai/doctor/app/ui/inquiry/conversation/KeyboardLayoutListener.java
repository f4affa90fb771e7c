/*
 * Detects the soft keyboard from the gap between the screen bottom and the visible frame, and
 * keeps ChatActionPopup's size, flags and visibility in step with it.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.conversation;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {


    final ChatActionPopup popup;

    KeyboardLayoutListener(ChatActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = PopupUtils.getVisibleFrame(popup.activity);
        int displayHeight = PopupUtils.getScreenHeight(popup.activity);
        // E.g. a 2000 px screen with the visible frame ending at 1200 gives h = 800; at density 3
        // the 100 dp threshold is 300 px, so the keyboard counts as shown.
        int h = displayHeight - rect.bottom;
        if (h > PopupUtils.dpToPx(popup.activity, ChatActionPopup.KEYBOARD_THRESHOLD)) {
            popup.popupWindow.setHeight(h);
            popup.popupWindow.setWidth(rect.right);
            // keyboardCallback gets the height only on the hidden-to-shown change, not on every
            // layout.
            if (!popup.keyboardVisible) {
                if (null != popup.keyboardCallback) {
                    popup.keyboardCallback.onIndexSelected(h);
                }
            }
            popup.keyboardVisible = true;
            if (popup.pendingShow) {
                popup.showPopup();
                popup.pendingShow = false;
            }
        } else {
            if (popup.keyboardVisible) {
                popup.keyboardVisible = false;
                if (null != popup.hideCallback) {
                    popup.hideCallback.onRetry();
                }
                // The listener removes itself when the keyboard closes, so it stays registered
                // only until then, and toggle adds it again.
                popup.dismiss();
                PopupUtils.removeLayoutListener(popup.activity.getWindow().getDecorView(),
                        popup.layoutListener);
            }
        }
    }
}
