package com.jd.healthy.nankai.doctor.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinning "loading" dialog shown while a request runs: shown by the subscriber's onStart and
 * dismissed on both of its ends. Not cancelable by the user.
 */
public final class LoadingDialog {

    private LoadingDialog() {
    }

    public static Dialog show(Context context, String message) {
        return show(context, null, message);
    }

    /**
     * Shows it and returns it; null when the activity is already finishing.
     */
    public static Dialog show(Context context, String title, String message) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Like dismiss, but also when the window is already gone (the activity ended first).
     */
    public static void dismissSafely(Dialog dialog) {
        try {
            dismiss(dialog);
        } catch (IllegalArgumentException ignored) {
            // the window was already detached
        }
    }
}
