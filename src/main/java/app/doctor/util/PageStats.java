/*
 * Front for page and event statistics calls that currently reach the app's logger. Page start/end
 * and resume/pause methods log a tag plus the event ID or the calling Context's class name.
 * trackEventWithTitle and trackEventWithKey wrap one value in a Properties object and pass it to
 * trackEventProperties; trackEvent passes an empty parameter to logEvent, which logs the ID.
 * normalizeParams rewrites a caller's map in place.
 */
package app.doctor.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import app.lifecycle.LoggerHolder;

/**
 * 页面打点统计
 */
public class PageStats {

    private boolean enabled = false;
    private Context appContext;

    public static void recordPage(Context context, String pageName){

    }

    /**
     *
     * @param context      页面
     * @param idType       事件ID
     */
    public static void trackPageStart(Context context, String idType) {
        LoggerHolder.getLogger().info("页面统计：" + "trackPageStart " + idType);
    }

    public static void recordStat(Context context, String idType, String value) {
    }

    public static void trackPageEnd(Context context, String idType) {
        LoggerHolder.getLogger().info("页面统计：" + "trackPageEnd " + idType);
    }

    public static void onPageResume(Context context) {
        // getClass().getName() gives the fully qualified class of the Context passed in; a null
        // context throws NullPointerException here.
        LoggerHolder.getLogger().info("页面统计：" + "onResume " + context.getClass().getName());
    }

    public static void onPagePause(Context context) {
        LoggerHolder.getLogger().info("页面统计：" + "onPause " + context.getClass().getName());
    }

    public static void setDebugEnabled(Context context, boolean enabled) {
    }

    public static void trackEventWithTitle(Context context, String idType, String title) {
        Properties properties = new Properties();
        // TextUtils.isEmpty is true for both null and "". Mapping null to "" is needed because
        // Properties, being a Hashtable, throws NullPointerException on a null value.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        properties.setProperty("title", title);
        trackEventProperties(context, idType, properties);
    }

    public static void trackEventWithKey(Context context, String idType, String key, String value) {
        Properties properties = new Properties();
        // There is no null guard here: a null key or value makes setProperty throw
        // NullPointerException.
        properties.setProperty(key, value);
        trackEventProperties(context, idType, properties);
    }

    public static void trackEventProperties(Context context, String idType, Properties properties) {
    }

    public static void trackEventValue(Context context, String idType, String value) {
    }

    // 将参数值统一转为字符串，空值记为"-"
    public static void normalizeParams(Context context, String idType, Map<String, Object> params) {
        Properties properties = new Properties();
        // A null or empty map returns with nothing changed.
        if ((params != null) && (params.size() > 0)) {
            Iterator iterator = params.keySet().iterator();
            // The outer loop runs once: the inner loop drains the iterator and then return exits.
            while (true) {
                while (iterator.hasNext()) {
                    String key = (String)iterator.next();
                    Object value = params.get(key);
                    // Rewrites values in the caller's map in place, e.g. {age=30, note=null}
                    // becomes {age="30", note="-"}. For a HashMap, putting to an existing key is
                    // not a structural change, so the key iterator does not throw
                    // ConcurrentModificationException.
                    if (value != null)
                        params.put(key, value.toString());
                    else
                        params.put(key, "-");
                }
                return;
            }
        }else {
            return;
        }
    }

    public static void trackEvent(Context context, String idType) {
        // Passes "" as param; logEvent does not read it.
        logEvent(context, idType, "");
    }

    /**
     * 埋点日志
     *
     * @param idType 事件ID
     */
    public static void logEvent(Context context, String idType, String param) {

        // Only idType is logged; the context and param arguments do not affect the output.
        LoggerHolder.getLogger().info("埋点测试: " + idType);
    }

    public static void makeParamProperties(Context context, String paramString1, String param) {
        Properties properties = new Properties();
        properties.setProperty("param", param);
    }
}
