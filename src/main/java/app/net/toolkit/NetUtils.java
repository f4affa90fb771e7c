/*
 * Reports the device's connection type by querying Android's ConnectivityManager, taken from the
 * application context, and reducing the result to one of three codes held in NetType: none, wifi
 * or mobile. fetchNetType first checks that some network is active, then computeNetTypeCode
 * inspects the wifi and mobile network states, preferring wifi. The resulting code is recorded in
 * lastNetType. getNetTypeName caches a label derived from that code in cachedNetworkType until
 * cacheStale is set, while getNetType and isNetworkAvailable query the system on every call. The
 * class also holds a process-wide debug flag and a user-agent string that callers set and read
 * through static accessors.
 */
package app.net.toolkit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.bridge.AppContext;
import app.log.FLog;

/**
 * 网络类型相关功能
 *
 */
@SuppressWarnings("all")
public class NetUtils {
    private final static String TAG = "NetUtils";  
    public static final String NET_4G = "4g";
    public static final String NET_3G = "3g";
    public static final String NET_2G = "2g";
    public static final String NET_WIFI = "wifi";
    public static final String NET_5G = "5g";    
    /**
     * Label that getNetTypeName returns for anything other than wifi, including mobile data and no
     * connection.
     */
    public static final String NET_UNKNOWN = "UNKNOWN"; 


    private static boolean debugFlag = false;
    public static boolean logEnabled = true;
    /**
     * Holds whatever was last passed to setUserAgent, which may be null.
     */
    private static String userAgent = "";


    public static boolean isDebug() {
        return debugFlag;
    }


    /**
     * 设置调试标志
     */
    public static void setDebug(boolean debug) {
        debugFlag = debug;
    }

    /**
     * 取获得userAgent
     */
    public static String getUserAgent() {
        return NetUtils.userAgent;
    }

    /**
     * 设置userAgent
     */
    public static void setUserAgent(String userAgent) {
        NetUtils.userAgent = userAgent;
    }

    /**
     * 获取当前的网络类型，获取实时信息
     */
    public static NetType getNetType() {
        // Live query: each call goes through fetchNetType with the application context, which also
        // updates lastNetType when a network is active.
        return fetchNetType(AppContext.getInstance().getContext());
    }

    /**
     * Last label computed by queryNetTypeName, read and refilled by getNetTypeName.
     */
    public static String cachedNetworkType;
    /**
     * 获取当前的网络类型名，有缓存
     * @return "wifi" 或 "UNKNOWN"
     */  
    public static String getNetTypeName() {
        // Recomputes when cacheStale is set or nothing is cached yet, clearing the flag before the
        // query so each staling causes one refresh. queryNetTypeName never returns an empty label,
        // so after the first call only cacheStale triggers a new query.
        if (cacheStale || TextUtils.isEmpty(cachedNetworkType)) {
            cacheStale = false;
            cachedNetworkType = queryNetTypeName();  
        }

        return cachedNetworkType;
    }
    
    public static String queryNetTypeName() {
        NetType netType = getNetType();  
        // Maps codes to labels: TYPE_WIFI gives "wifi", and both TYPE_MOBILE and TYPE_NONE end in
        // "UNKNOWN".
        if(netType.code==netType.TYPE_WIFI){      
            return NET_WIFI;
        }else if(netType.code==netType.TYPE_MOBILE){   
            return NET_UNKNOWN;
        } 
        return NET_UNKNOWN;
    }

    /**
     * 是否是手机流量网络
     */
    @Deprecated
    public static boolean isNetTypeMobile() {
        NetType type = getNetType();
        return type.code == NetType.TYPE_MOBILE;
    }

    /**
     * Carries a single connection code. The no-argument constructor leaves it at TYPE_NONE, which
     * fetchNetType returns when no network is active.
     */
    public static class NetType {
        /**
         * 没有网络
         */
        public static final int TYPE_NONE = 0;
        /**
         * wifi网络
         */
        public static final int TYPE_WIFI = 1;
        /**
         * 手机流量网络
         */
        public static final int TYPE_MOBILE = 2;
        /**
         * 网络标识 {@link NetType#TYPE_NONE NetType#TYPE_WIFI
         * NetType#TYPE_MOBILE}
         */
        private int code = TYPE_NONE;

        public NetType(int code, String extra) {
            this.code = code;
        }
        public NetType() { }
    }


    /**
     * Written by fetchNetType and refreshNetType. fetchNetType returns early without touching it
     * when no network is active, so it keeps its previous value in that case.
     */
    public static int lastNetType = 0;//最后一次网络类型

    /** 
     * 查网络是否是wifi
     *  
     */ 
    public static boolean isWifi() {
        // Goes through the cached name, so the answer can lag behind the live connection until
        // cacheStale is set.
        return TextUtils.equals(NET_WIFI, getNetTypeName()) ;
    }

    /** 
     * 查上次网络是否Wifi，非实时信息
     */ 
    public static boolean isWifiType() {
        return lastNetType == NetType.TYPE_WIFI;
    }

    /** 
     * 判断是否有网络可用
     */ 
    public static boolean isNetworkAvailable() {
        try { 
            ConnectivityManager connectivityManager = NetworkUtilFactory.getConnectivityManager();
            if (FLog.infoEnabled) {
                FLog.debug(TAG, " isNetworkAvailable -->> connectivityManager " + connectivityManager);
            }

            // A missing system service is treated as no network.
            if (connectivityManager == null) return false;

            NetworkInfo activeNetInfo = NetworkUtilFactory.getActiveNetworkInfo(connectivityManager);
            // Counts a network that is still connecting as available, not only a connected one.
            boolean result = activeNetInfo != null && activeNetInfo.isConnectedOrConnecting();
            if (FLog.infoEnabled) {
                FLog.debug(TAG, " isNetworkAvailable -->> result " + result);
            }
            return result;
        } catch (Throwable e) {
            // Any failure, including errors from the system service, is printed and reported as no
            // network.
            e.printStackTrace();
        }
        return false;
    }

    /** 
     * 为true时下次重新查询网络类型名
     */ 
    public static boolean cacheStale = false;

    /** 
     * SIM卡信息
     */ 
    @Deprecated
    public static class SimInfo {
        public String simSerial, subscriberId, operatorCode, phoneNumber;
        public Integer slotIndex;
    }

    @Deprecated
    public static String getSimOperator() {
        return "";
    }

    @Deprecated
    public static String getSimCountryCode() { 
        return "";
    }

    /** 
     * 是否使用代理，始终返回false
     *  
     */ 
    public static boolean isUsingProxy(Context context) {
        return false;
    }

    public static NetType fetchNetType(Context context) {
        NetType netType = new NetType();
        boolean isAvailable = isNetworkAvailable();
        if (!isAvailable) return netType;
        ConnectivityManager manager = NetworkUtilFactory.getConnectivityManager();
        // Reached only when a network is active. The code is stored in lastNetType before being
        // wrapped.
        int code = computeNetTypeCode(manager);
        lastNetType = code;
        netType = new NetType(code, null);
        return netType;
    }

    /**
     * Looks up the mobile and wifi networks separately, and a null NetworkInfo leaves that state
     * null. Wifi takes priority: with wifi CONNECTING and mobile CONNECTED the code is TYPE_WIFI,
     * and with wifi DISCONNECTED and mobile CONNECTED it is TYPE_MOBILE. When neither is connected
     * or connecting, the code is TYPE_NONE.
     */
    public static int computeNetTypeCode(ConnectivityManager manager)  {
        State mobile = null, wifi = null;

        NetworkInfo info = NetworkUtilFactory.getNetworkInfo(manager, ConnectivityManager.TYPE_MOBILE);

        if (info != null) {
            mobile = info.getState();
        }

        info = NetworkUtilFactory.getNetworkInfo(manager, ConnectivityManager.TYPE_WIFI);

        if (info != null) {
            wifi = info.getState();
        }

        int code = NetType.TYPE_NONE;

        if(wifi == State.CONNECTED||wifi == State.CONNECTING){
            code = NetType.TYPE_WIFI;
        } else if(mobile == State.CONNECTED||mobile == State.CONNECTING){
            code = NetType.TYPE_MOBILE;
        }

        return code;
    }

    public static String getNetworkExtraInfo(NetworkInfo activeNetInfo) {
        if (activeNetInfo == null) return "";
        // Returns the framework's extra info, which can itself be null. Only a null argument is
        // mapped to an empty string here.
        return activeNetInfo.getExtraInfo();
    }


    //强制刷新网络类型
    public static void refreshNetType(){
        NetType netType = getNetType();  
        // Sets lastNetType even when no network is active, making it TYPE_NONE in that case, which
        // fetchNetType alone does not do.
        lastNetType = netType.code;
    }

    /** 
     * 获取网络类型名
     */ 
    public static String getNetworkName(Context context )  {
        return getNetTypeName();
    }


    public static String timestampString() {
        // Converts milliseconds to seconds with six decimal places; for example, 1500 ms gives
        // "1.500000". String.format uses the default locale, so the decimal separator follows that
        // locale.
        double ts = 0.0 + System.currentTimeMillis();
        return "" + String.format("%.6f", ts / 1000);
    }

    /** 
     * 常用网络访问工具方法
     */ 
    public static class NetworkUtilFactory {
        /**
         * Returns null instead of throwing when the context or the service lookup fails. Callers
         * in this class treat null as no network.
         */
        public static ConnectivityManager getConnectivityManager() {
            ConnectivityManager manager = null;
            try {
                manager = (ConnectivityManager) AppContext.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
            } 
            return manager;
        }

        /**
         * Same null-on-failure lookup, for the telephony service.
         */
        public static TelephonyManager getTelephonyManager() {
            TelephonyManager manager = null;
            try {
                manager = (TelephonyManager) AppContext.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
            } 
            return manager;
        }

        public static NetworkInfo getActiveNetworkInfo(ConnectivityManager manager) {
            // A null manager or a failing framework call both give null.
            if (manager == null) return null;
            NetworkInfo info = null;
            try {
                info = manager.getActiveNetworkInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return info; 
        } 

        public static NetworkInfo getNetworkInfo(ConnectivityManager manager, int type) {
            // A null manager or a failing framework call both give null, which computeNetTypeCode
            // reads as that network having no state.
            if (manager == null) return null;

            NetworkInfo info = null;
            try {
                info = manager.getNetworkInfo(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return info; 
        }

        @Deprecated
        public static int getNetworkTypeLegacy(TelephonyManager manager) {
            int networkType = -1;

            return networkType;
        }
    } 
}
