/*
 * Builds the query-string fragment of common client parameters sent with statistics reports, along
 * with a login cookie header and user-agent strings. getReportString calls getParamStr, which
 * reuses getParamStrWithOutDeviceUUID; the device part (version, build, brand, model, OS version,
 * screen, SDK level, locale) is built once and held in two static caches, while the network type
 * is read again and appended on every call. ReportParams reaches this class through
 * getReportStringWithFlag and getCookieHeaders, and UserAgentResolver lazily builds two user-agent
 * strings behind double-checked locks.
 */
package app.report.params;

import android.os.Build;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.net.toolkit.NetUtils;
import app.common.device.SystemInfo;
import app.log.FLog;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.util.DeviceInfo;

/**
 * @brief 统计上报工具类
 */

public class StatisticsReportUtil {

    private final static String TAG = "StatisticsReportUtil";

    public static final String UUID_KEY = "uuid";

    private static final String SHOPPING_CART_UUID_KEY = "shoppingCartUUID";

    /**
     * Same text as cachedParamStrWithoutUuid once filled; an empty value means not built yet.
     */
    private static String cachedParamStr;

    /**
     * Device parameter fragment built on first use; it always starts with "&clientVersion=", so
     * once set it is never empty and is reused for the rest of the process.
     */
    private static String cachedParamStrWithoutUuid;

    /**
     * 通用参数，网络类型
     */
    public static final String NETWORK_TYPE_PARAM = "&networkType=";

    /**
     * 通用参数地区信息
     */
    public static final String AREA_PARAM = "&area=";

    /**
     * 通用参数uuid
     */
    public static final String UUID_PARAM = "&uuid=";

    /**
     * 通用参数aid
     */
    public static final String AID_PARAM = "&aid=";


    /**
     * 通用参数eu
     */
    public static final String EU_PARAM = "&eu=";

    /**
     * 通用参数fv
     */
    public static final String FV_PARAM = "&fv=";

    /**
     * 通用参数wifiBssid
     */
    public static final String WIFI_BSSID_PARAM = "&wifiBssid=";

    /**
     * 通用参数uts
     */
    public static final String UTS_PARAM = "&uts=";


    /**
     * 通用参数uemps
     */
    public static final String UEMPS_PARAM = "&uemps=";


    /**
     * 通用参数harmonyOs
     */
    public static final String HARMONY_OS_PARAM = "&harmonyOs=";

    /**
     * 扩展数据
     */
    public static final String EXT_PARAM = "&ext=";


    /**
     * 拼装网络类型与客户端参数
     */
    public static String getReportString(boolean encrypt, boolean isHttps, boolean addFv) {
        // Because the device part is cached, later changes such as a new locale do not show until
        // the process restarts; only the network type is current.
        String tempStr = getParamStr();
        // Result shape: "&clientVersion=...&lang=xx_YY&networkType=<name>", with a leading "&" so
        // callers can append it to an existing query.
        StringBuffer sb = new StringBuffer()
                .append(tempStr)
                .append(NETWORK_TYPE_PARAM).append(NetUtils.getNetTypeName());
        String tmpStr = sb.toString();
        if(FLog.DEBUG) FLog.debug(TAG, "getReportString() -->> " + tmpStr);
        return tmpStr;
    }

    /**
     * 拼装前置参数，避免重复拼装
     */
    private static String getParamStr() {

        // No lock is held, so two first callers may each build the string; both read the same
        // sources and the last write is kept.
        if(!TextUtils.isEmpty(cachedParamStr)) {
            if(FLog.DEBUG) FLog.debug("Temp", "getParamStr() -->> " + cachedParamStr);
            return cachedParamStr;
        }
        StringBuffer sb = new StringBuffer()
                .append(getParamStrWithOutDeviceUUID());
        cachedParamStr = sb.toString();
        if(FLog.DEBUG) FLog.debug("Temp", "getParamStr() create -->> " + cachedParamStr);
        return cachedParamStr;
    }

    /**
     * 拼装前置参数,剔除deviceuuid
     */
    private static String getParamStrWithOutDeviceUUID() {

        // If a later step below throws, the cache stays empty and the whole fragment is rebuilt on
        // the next call.
        if(!TextUtils.isEmpty(cachedParamStrWithoutUuid)) {
            if(FLog.DEBUG) FLog.debug(TAG, "getParamStrWithOutDeviceUUID() -->> " + cachedParamStrWithoutUuid);
            return cachedParamStrWithoutUuid;
        }

        StringBuffer sb = new StringBuffer()
                .append("&clientVersion=").append(DeviceInfo.getAppVersionName())
                .append("&build=").append(DeviceInfo.getAppVersionCode())
                .append("&client=").append("android");
        try {
            // Java evaluates each receiver before its argument, so a throw from getDeviceModel
            // leaves "&d_brand=<brand>&d_model=" with no value, and a throw from getDeviceBrand
            // leaves a bare "&d_brand=".
            sb.append("&d_brand=").append(DeviceInfo.getDeviceBrand()).append("&d_model=").append(DeviceInfo.getDeviceModel());

        } catch (Exception e) {
            if(FLog.ERROR) {
                FLog.error(TAG, e);
            }
        }
        try {
            String osVersion = Build.VERSION.RELEASE;
            // Truncation happens before spaces are removed, so the result can end up shorter than
            // 12: "7.1.2 (beta)" is exactly 12 characters, is kept whole, then becomes
            // "7.1.2(beta)".
            osVersion = truncate(osVersion, 12);
            if(!TextUtils.isEmpty(osVersion)) {
                sb.append("&osVersion=").append(osVersion.replaceAll(" ", ""));
            }
        } catch (Exception e) {
            FLog.error(TAG, e);
        }

        // These appends are outside any try, so an exception here escapes to the caller and
        // nothing is cached; partner is always sent empty.
        sb.append("&screen=").append(DeviceInfo.getScreenWidth() + "*" + DeviceInfo.getScreenHeight())
                .append("&partner=").append("")
                .append("&sdkVersion=").append(Build.VERSION.SDK_INT)
                .append("&lang=").append(Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
        cachedParamStrWithoutUuid = sb.toString();
        if(FLog.DEBUG) FLog.debug(TAG, "getParamStrWithOutDeviceUUID() create -->> " + cachedParamStrWithoutUuid);
        return cachedParamStrWithoutUuid;
    }

    /**
     * 把超过长度的字符串做截断
     *
     * @param deviceInfo 带截取的设备信息
     * @param wantLength 截取希望的限定字符数
     */
    public static String truncate(String deviceInfo, int wantLength) {
        // Returns the first wantLength characters of longer strings and anything else unchanged,
        // null included; e.g. a 15-character value with wantLength 12 keeps characters 0 to 11. A
        // negative wantLength makes substring throw, which is caught, and the input comes back
        // untouched.
        try {
            if(deviceInfo != null && deviceInfo.length() > wantLength) {
                deviceInfo = deviceInfo.substring(0, wantLength);
            }
        } catch (Exception e) {
            if(FLog.ERROR) {
                FLog.error(TAG, e);
            }
        }
        return deviceInfo;
    }

    private static Set<String> parseStringSet(String jsonArrayStr) {
        Set<String> result = new HashSet<String>();
        try {
            if(TextUtils.isEmpty(jsonArrayStr) || jsonArrayStr.length() <= 4) {
                return result;
            }
            String content = jsonArrayStr.substring(1, jsonArrayStr.length() - 1);
            String[] array = content.split(",");
            for (String item : array) {

                if(!TextUtils.isEmpty(content) && content.length() > 2) {
                    item = item.substring(1, item.length() - 1);
                    result.add(item);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取操作系统版本
     */
    public static String getOsVersion() {

        // Starts as "" so that a null or empty SystemInfo value, or a throw from
        // SystemInfo.getOsVersion, still yields an empty string rather than null.
        String osVersion = "";
        try {
            osVersion = SystemInfo.getOsVersion();
            osVersion = truncate(osVersion, 12);
            // Same order as the cached fragment: cap at 12 characters first, then strip spaces.
            osVersion = !TextUtils.isEmpty(osVersion) ? osVersion.replaceAll(" ", "") : "";
        } catch (Exception e) {
            FLog.error(TAG, e);
        }
        return osVersion;
    }

    /**
     * Always false, whatever uuid is passed.
     */
    public static boolean isLoggingEnabled(String uuid) {
        return false;
    }

    /**
     * The flag handed on is true only when uuid is neither null nor empty; the returned text has
     * the same shape either way.
     */
    public static String getReportStringWithFlag(String uuid, boolean encrypt, boolean isHttps) {

        boolean hasUuid = !TextUtils.isEmpty(uuid);
        return getReportString(encrypt, isHttps, hasUuid);
    }

    public static Map<String, String> getCookieHeaders(boolean encrypt) {
        // When encrypt is false the map stays empty, so no Cookie header is added.
        HashMap<String, String> headers = new HashMap();
        if(encrypt) {
            StringBuilder cookies = new StringBuilder();

            // If the pin cannot be encoded, the exception is only printed and the header goes out
            // with an empty "pin=" value; wskey is still appended.
            try {
                cookies.append("pin=");
                cookies.append(URLEncoder.encode(ClientUtils.getLoginHelper().getPin(), "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            cookies.append(";wskey=");
            // Unlike the pin, this call is not caught, so an exception from the login helper
            // propagates out of getCookieHeaders.
            cookies.append(ClientUtils.getLoginHelper().getA2());
            // Result shape: "pin=<URL-encoded pin>;wskey=<A2 value>" under the single key
            // "Cookie".
            headers.put("Cookie", cookies.toString());
        }

        return headers;
    }

    /**
     * Lazily builds two user-agent strings and keeps them in volatile statics, each guarded by its
     * own lock so that the two builds do not block each other.
     */
    public static class UserAgentResolver {
        /**
         * Holds the longer string with screen and OS, built by getFullUserAgent under fullLock.
         */
        private static volatile String cachedUserAgent = null;
        /**
         * Holds the short version-and-build string, built by getUserAgent under lock.
         */
        private static volatile String cachedUserAgentFull = null;
        private static Object fullLock = new Object();
        private static Object lock = new Object();

        public UserAgentResolver() {
        }

        /**
         * 构建并缓存只含版本与构建号的UA
         */
        public static String getUserAgent() {
            try {
                // Double-checked locking: the volatile read lets callers skip the lock once the
                // value is set, and the second check inside the lock stops two threads from both
                // building it.
                if(TextUtils.isEmpty(cachedUserAgentFull)) {
                    synchronized (lock) {
                        if(TextUtils.isEmpty(cachedUserAgentFull)) {
                            final StringBuilder sb = new StringBuilder();
                            // Screen and OS are left out here; the string ends with ";" after the
                            // build number.
                            sb.append("okhttp/3.12.1;jdmall;android;version/").append(SystemInfo.getVersionName()).append(";build/")
                                    .append(String.valueOf(SystemInfo.getVersionCode())).append(";");
                            cachedUserAgentFull = sb.toString();
                        }
                    }
                }
            } catch (Throwable tr) {
                // On any Throwable this returns null and leaves the cache empty, so the next call
                // tries again.
                return null;
            }
            return cachedUserAgentFull;
        }

        public static String getFullUserAgent() {
            try {
                if(TextUtils.isEmpty(cachedUserAgent)) {
                    synchronized (fullLock) {
                        if(TextUtils.isEmpty(cachedUserAgent)) {
                            final StringBuilder sb = new StringBuilder();
                            // SystemInfo's screen size has "*" replaced with "x", so "1080*2340"
                            // becomes "screen/1080x2340".
                            sb.append("okhttp/3.12.1;jdmall;android;version/").append(SystemInfo.getVersionName()).append(";build/")
                                    .append(String.valueOf(SystemInfo.getVersionCode()))
                                    .append(";screen/").append(SystemInfo.getScreenSize().replace("*", "x"))
                                    .append(";os/").append(SystemInfo.getOsName())
                                    .append(";");
                            cachedUserAgent = sb.toString();
                        }
                    }
                }
                return cachedUserAgent;
            } catch (Throwable tr) {
                return null;
            }
        }
    }
}
