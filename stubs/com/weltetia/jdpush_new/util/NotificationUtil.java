/* Stand-in for the push SDK (com.weltetia.jdpush_new / com.jd.push, served by no registry): called members only. */
package com.weltetia.jdpush_new.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Whether the user lets this app show notifications. */
public class NotificationUtil {
    public static boolean isNotificationOpen(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
