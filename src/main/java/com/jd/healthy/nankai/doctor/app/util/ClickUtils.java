/*
 * Posts keyboard show and hide tasks onto a view's message queue, and filters rapid repeat clicks
 * using one timestamp shared by every click check.
 */
package com.jd.healthy.nankai.doctor.app.util;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public class ClickUtils {
    /**
     * Time of the last click that was let through. isFastDoubleClick and isFastClick(int) both
     * read and update it, so they throttle each other.
     */
    private static long lastClickTime;

    public static void postShowKeyboard(Context context, View view) {
        view.postDelayed(new ShowKeyboardRunnable(view, context), 100L);
    }

    /**
     * 隐藏键盘
     */
    public static void postHideKeyboard(Context context, View view, MaterialDialog dialog) {
        view.post(new HideKeyboardRunnable(context, dialog));
    }

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: with the last accepted click at 1000 ms and now at 1300 ms, the gap is 300,
        // which is under 500, so the method returns true and the timestamp stays 1000. A gap of
        // zero or less counts as a new click.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isFastClick() {
        return isFastDoubleClick();
    }

    public static boolean isFastClick(int limitTime) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < limitTime) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
