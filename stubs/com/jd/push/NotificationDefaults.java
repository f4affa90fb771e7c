/* Stand-in for the push SDK (com.weltetia.jdpush_new / com.jd.push, served by no registry): called members only. */
package com.jd.push;

/** Defaults of the push SDK's notifications. */
public final class NotificationDefaults {
    private NotificationDefaults() {
    }

    /** Title of a notification whose message has none. */
    public static String getDefaultTitle() {
        return "您有一条新消息";
    }
}
