package com.jd.healthy.nankai.doctor.app;

import com.jd.healthy.nankai.doctor.app.util.ClickUtils;

/**
 * Small helpers of the inquiry list rows: the unread badge text and the double-tap guard.
 */
public final class ToastHelper {

    /** Counts above this show as "99+". */
    private static final int MAX_SHOWN_COUNT = 99;

    private ToastHelper() {
    }

    public static String formatCount(long count) {
        return count > MAX_SHOWN_COUNT ? MAX_SHOWN_COUNT + "+" : String.valueOf(count);
    }

    /** True for a tap that follows the last accepted one too closely. */
    public static boolean isFastClick() {
        return ClickUtils.isFastDoubleClick();
    }
}
