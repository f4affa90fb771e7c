/* Stand-in for the push SDK (com.weltetia.jdpush_new / com.jd.push, served by no registry): called members only. */
package com.jd.push;

import android.content.Context;
import android.content.res.Configuration;

/** Whether notifications are drawn on a dark background (the system's night mode). */
public final class NotificationThemeUtil {
    private NotificationThemeUtil() {
    }

    public static boolean isDarkNotificationTheme(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
