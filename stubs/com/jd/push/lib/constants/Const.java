/* Stand-in for the push SDK (com.weltetia.jdpush_new / com.jd.push, served by no registry): called members only. */
package com.jd.push.lib.constants;

/** The makers' push app ids and keys. */
public class Const {
    private static String miuiAppId;
    private static String miuiAppKey;
    private static String flymeAppId;
    private static String flymeAppKey;

    public static void setMiUI_APP(String id, String key) {
        miuiAppId = id;
        miuiAppKey = key;
    }

    public static void setFlyme_APP(String id, String key) {
        flymeAppId = id;
        flymeAppKey = key;
    }

    public static String getMiui_app_id() {
        return miuiAppId;
    }

    public static String getMiui_app_key() {
        return miuiAppKey;
    }

    public static String getFlyme_app_id() {
        return flymeAppId;
    }

    public static String getFlyme_app_key() {
        return flymeAppKey;
    }
}
