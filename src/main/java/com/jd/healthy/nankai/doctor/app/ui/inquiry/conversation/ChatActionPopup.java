/*
 * Shows a popup window sized like the soft keyboard at the screen bottom, either at once or after
 * the keyboard appears. toggle registers KeyboardLayoutListener on the decor view; that listener
 * measures the keyboard height, sizes the window, sets keyboardVisible and shows the popup if
 * pendingShow was set. When it sees the keyboard close it dismisses the popup and unregisters
 * itself, so toggle re-adds it on each show. The Builder and helper listeners read and write the
 * package-private fields directly.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.conversation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.callback.OnCancelCallback;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.callback.OnDoneCallback;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.callback.OnIndexChangedCallback;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.callback.OnIndexSelectedCallback;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.callback.OnRetryCallback;

/**
 * Encapsulates the logic and state to show the keyboard or display a custom view that behaves
 * like the keyboard.
 */
public class ChatActionPopup {

    /**
     * Minimum keyboard height in dp; KeyboardLayoutListener converts it with PopupUtils.dpToPx
     * before comparing.
     */
    static final int KEYBOARD_THRESHOLD = 100;

    final Activity activity;
    final EditText inputText;
    final PopupWindow popupWindow;
    final View anchorView;
    /**
     * Set when a show is requested before the keyboard is up; the layout listener shows the popup
     * on the first layout that finds the keyboard, then clears it.
     */
    boolean pendingShow;
    /**
     * Set true only by KeyboardLayoutListener after it sizes the window, so showPopup, which every
     * caller guards with this flag, meets a sized window.
     */
    boolean keyboardVisible;

    OnIndexChangedCallback popupAttachCallback;
    OnDoneCallback dismissCallback;
    OnCancelCallback showCallback;
    OnRetryCallback hideCallback;
    OnIndexSelectedCallback keyboardCallback;


    final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new KeyboardLayoutListener(this);

    public ChatActionPopup(View anchorView, EditText inputText) {
        this.anchorView = anchorView;
        this.activity = PopupUtils.getActivity(anchorView.getContext());
        this.inputText = inputText;

        this.popupWindow = new PopupWindow();
        this.popupWindow.setContentView(LayoutInflater.from(activity).inflate(R.layout.view_conversation_bottom_action, null, false));
        // Lets the popup cover the input method area.
        this.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        this.popupWindow.setBackgroundDrawable(
                new BitmapDrawable(this.activity.getResources(), (Bitmap) null));
        // Fires dismissCallback on any dismissal, whether from toggle, the keyboard listener or
        // the window itself.
        this.popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    /**
     * 当键盘显示以后，立即显示弹框，否则等待显示
     */
    private void showOrDefer() {
        // From toggle this runs only with keyboardVisible false, so on that path it always defers.
        if (keyboardVisible) {
            showPopup();
        } else {
            pendingShow = true;
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    void showPopup() {
        // A top edge at screen height minus window height puts the window's bottom on the screen
        // bottom; e.g. a 2000 px screen and an 800 px window give y = 1200.
        Point cachedPosition = new Point(0, PopupUtils.getScreenHeight(activity) - popupWindow.getHeight());
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, cachedPosition.x, cachedPosition.y);
        PopupUtils.fixPosition(popupWindow, cachedPosition);
        if (null != showCallback) {
            showCallback.onCancel();
        }
    }

    /**
     * Shows the popup, opening the keyboard first if it is not visible yet, or dismisses the
     * popup when it is already showing.
     */
    public void toggle() {
        // The listener is removed before it is added so repeated toggles never register it twice.
        if (!popupWindow.isShowing()) {
            PopupUtils.removeLayoutListener(activity.getWindow().getDecorView(), layoutListener);
            activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            if (keyboardVisible) {
                showPopup();
            } else {
                inputText.setFocusableInTouchMode(true);
                inputText.requestFocus();
                showOrDefer();
                final InputMethodManager imm =
                        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT only requests the keyboard; the popup itself appears later, from
                // the layout listener.
                imm.showSoftInput(inputText, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            dismiss();
        }
        // Runs the layout listener now so the state follows the current frame; if the keyboard is
        // not up yet, the gap stays under the threshold and pendingShow stays set.
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
    }


    /**
     * build copies the callbacks onto a new ChatActionPopup, so setters called afterwards do not
     * reach it.
     */
    public static class Builder {
        private View anchorView;
        private OnIndexChangedCallback popupAttachCallback;
        private OnDoneCallback dismissCallback;
        private OnCancelCallback showCallback;
        private OnRetryCallback hideCallback;
        private OnIndexSelectedCallback keyboardCallback;

        public Builder(View anchorView) {
            this.anchorView = anchorView;
        }

        public ChatActionPopup build(EditText editText) {
            ChatActionPopup popupController = new ChatActionPopup(anchorView, editText);
            popupController.popupAttachCallback = this.popupAttachCallback;
            popupController.dismissCallback = this.dismissCallback;
            popupController.showCallback = this.showCallback;
            popupController.hideCallback = this.hideCallback;
            popupController.keyboardCallback = this.keyboardCallback;
            return popupController;
        }

        public Builder setPopupAttachCallback(OnIndexChangedCallback popupAttachCallback) {
            this.popupAttachCallback = popupAttachCallback;
            return this;
        }

        public Builder setDismissCallback(OnDoneCallback dismissCallback) {
            this.dismissCallback = dismissCallback;
            return this;
        }

        public Builder setShowCallback(OnCancelCallback showCallback) {
            this.showCallback = showCallback;
            return this;
        }

        public Builder setHideCallback(OnRetryCallback hideCallback) {
            this.hideCallback = hideCallback;
            return this;
        }

        public Builder setKeyboardCallback(OnIndexSelectedCallback keyboardCallback) {
            this.keyboardCallback = keyboardCallback;
            return this;
        }
    }


}
