/*
 * Runnable that hides the soft keyboard for a dialog. ClickUtils.postHideKeyboard posts it, so it
 * runs after the events already queued on the view.
 */
package com.jd.healthy.nankai.doctor.app.util;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;

final class HideKeyboardRunnable implements Runnable {
    final Context context;
    final MaterialDialog dialog;

    HideKeyboardRunnable(Context context, MaterialDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Hides the keyboard of the dialog's focused view. With no focused view, it falls back to
        // dialog.getView().
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            View v = dialog.getCurrentFocus();
            if (null == v) {
                v = dialog.getView();
            }
            // A view that is not attached to a window has no token, and then nothing is hidden.
            // The flag 0 asks for no special hide behaviour.
            IBinder windowToken = v.getWindowToken();
            if (null != windowToken) {
                im.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }
}
