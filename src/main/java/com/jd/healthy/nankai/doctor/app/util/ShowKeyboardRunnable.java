/*
 * Runnable posted by ClickUtils.postShowKeyboard that focuses a view and then asks the input
 * method to show the keyboard for it.
 */
package com.jd.healthy.nankai.doctor.app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
    final View view;
    final Context context;

    ShowKeyboardRunnable(View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void run() {
        // Focus is requested first because showSoftInput acts on the focused view.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
