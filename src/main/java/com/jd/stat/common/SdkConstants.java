/*
 * Fixed values identifying the SDK and its host platform, empty defaults for extra info, channel
 * and user id, and three negative error codes.
 */
package com.jd.stat.common;

public final class SdkConstants {

    public static final String sdkVersion = "2.4.6";
    public static final String platform = "android";
    public static final String extraInfo = "";
    public static final String channel = "";
    public static final String userId = "";

    public static final int errorUnknown = -1;
    public static final int errorNoPermission = -2;
    public static final int errorSwitchOff = -3;

    public static final String appPackageName = "com.weltetia.app.mall";
}
