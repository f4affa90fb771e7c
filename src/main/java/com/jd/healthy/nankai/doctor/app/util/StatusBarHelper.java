package com.jd.healthy.nankai.doctor.app.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Colours the status bar of a screen; with no colour given it is white with dark icons.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    public static void setStatusBar(Activity activity, Integer color) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color == null ? Color.WHITE : color);
        if (color == null) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
