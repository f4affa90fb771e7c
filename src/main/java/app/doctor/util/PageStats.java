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

    public static void onPageResume(Context paramContext) {
        // The concrete class name of the context is logged, so a null context throws here.
        LoggerHolder.getLogger().info("页面统计：" + "onResume " + paramContext.getClass().getName());
    }

    public static void onPagePause(Context paramContext) {
        LoggerHolder.getLogger().info("页面统计：" + "onPause " + paramContext.getClass().getName());
    }

    public static void setDebugEnabled(Context paramContext, boolean enabled) {
    }

    public static void trackEventWithTitle(Context paramContext, String idType, String title) {
        Properties localProperties = new Properties();
        // Null or empty titles become "", because Properties.setProperty rejects a null value.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        localProperties.setProperty("title", title);
        trackEventProperties(paramContext, idType, localProperties);
    }

    public static void trackEventWithKey(Context paramContext, String idType, String key, String value) {
        Properties paramProperties = new Properties();
        // Properties rejects null, so key and value must both be non-null here.
        paramProperties.setProperty(key, value);
        trackEventProperties(paramContext, idType, paramProperties);
    }

    public static void trackEventProperties(Context paramContext, String idType, Properties paramProperties) {
    }

    public static void trackEventValue(Context paramContext, String idType, String value) {
    }

    // 将参数值统一转为字符串，空值记为"-"
    public static void normalizeParams(Context paramContext, String idType, Map<String, Object> params) {
        Properties localProperties = new Properties();
        // A null or empty map returns at once and is left untouched.
        if ((params != null) && (params.size() > 0)) {
            Iterator localIterator = params.keySet().iterator();
            while (true) {
                while (localIterator.hasNext()) {
                    // Values are replaced in place through put on keys that already exist, so the
                    // key set does not change while it is being iterated. The map must accept put,
                    // and every key must be a String, or the cast fails.
                    String str = (String)localIterator.next();
                    Object localObject = params.get(str);
                    if (localObject != null)
                        params.put(str, localObject.toString());
                    else
                        params.put(str, "-");
                }
                return;
            }
        }else {
            return;
        }
    }

    public static void trackEvent(Context context, String idType) {
        // Uses an empty param for events that carry no extra value.
        logEvent(context, idType, "");
    }

    /**
     * 埋点日志
     *
     * @param idType 事件ID
     */
    public static void logEvent(Context context, String idType, String param) {

        // Only idType is logged; param is not written.
        LoggerHolder.getLogger().info("埋点测试: " + idType);
    }

    public static void makeParamProperties(Context paramContext, String paramString1, String paramString2) {
        Properties localProperties = new Properties();
        localProperties.setProperty("param", paramString2);
    }
}
