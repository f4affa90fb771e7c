/*
 * Reads the screen width in pixels from the context's resource display metrics.
 */
package app.util;

import android.content.Context;

/**
 * Screen width in pixels.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
