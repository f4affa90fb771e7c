/*
 * Gathers network facts for the statistics code: connectivity, DNS servers, mobile generation,
 * transport labels, operator name, subtype and proxy settings, each as a plain string or code.
 * Each method looks up ConnectivityManager or TelephonyManager itself, except isNetworkConnected,
 * which caches its manager in a static field. Most failures end as "" or an unknown label rather
 * than an exception. getTransportLabels, getOperatorName, getPacProxyUrl and getProxyExclusionList
 * read StatGlobals.context, which must be set before they run; the other public methods take a
 * Context.
 */
package com.jd.stat.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.ProxyInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import analytics.StatGlobals;
import app.util.IoUtils;

/**
 * Static helpers for network, DNS, proxy and transport details. Several public methods read
 * StatGlobals.context and need it set beforehand.
 */
public final class NetworkUtils {

    /**
     * Filled on the first isNetworkConnected call that has a context and then reused; every other
     * method looks up its own manager and never reads this field.
     */
    private static ConnectivityManager connectivityManager;

    /**
     * Local aliases of the NetworkTypes codes, usable as case labels in the switches below.
     */
    private static final int TYPE_UNKNOWN = NetworkTypes.TYPE_UNKNOWN;
    private static final int TYPE_2G = NetworkTypes.TYPE_2G;
    private static final int TYPE_3G = NetworkTypes.TYPE_3G;
    private static final int TYPE_4G = NetworkTypes.TYPE_4G;
    private static final int TYPE_WIFI = NetworkTypes.TYPE_WIFI;

    /**
     * 网络可用
     */
    private static boolean isNetworkConnected(Context ctx) {
        // The manager is cached after the first lookup. With no context and no cached manager, the
        // network is assumed to be connected.
        if (connectivityManager == null) {
            if (ctx == null) {
                return true;
            } else {
                connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
        }
        // getSystemService gave no manager, so the state cannot be checked and false is returned;
        // the field stays null, so the next call with a context looks it up again.
        if (connectivityManager == null) {
            return false;
        }
        // Connecting counts as connected, so a link still being set up gives true.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Returns null instead of throwing; for example, a null context raises a NullPointerException
     * here, which is caught and printed.
     */
    private static TelephonyManager getTelephonyManager(Context context) {
        TelephonyManager tm = null;
        try {
            tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return tm;
    }

    /**
     * Picks the source by API level: above KITKAT_WATCH, that is API 21 and later, the
     * LinkProperties of the system's networks; older releases parse getprop output. Any exception
     * from either path is printed and leaves the result "".
     */
    public static String getDnsServers(Context ctx) {
        String dns = "";
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) dns = collectDnsServers(ctx);
            else dns = getDnsServersFromProps();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dns;
    }

    /**
     * Builds "addr,addr," with a comma after each address, and the trailing comma is kept in the
     * result. A null context, no manager or no servers gives "".
     */
    private static String collectDnsServers(Context ctx) {
        StringBuffer sb = new StringBuffer();
        if (ctx != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                Network[] networks = connectivityManager.getAllNetworks();
                // Only networks of the active network's type contribute, so with Wi-Fi active a
                // mobile network's DNS is left out. The same server found on two matching networks
                // is listed twice.
                for (Network network : networks) {
                    if (connectivityManager.getNetworkInfo(network).getType() == networkInfo.getType()) {
                        LinkProperties lp = connectivityManager.getLinkProperties(network);
                        List<InetAddress> dnsServers = lp.getDnsServers();
                        for (InetAddress dns : dnsServers) {
                            sb.append(dns.getHostAddress());
                            sb.append(",");
                        }
                    }
                }
            }
        }
        return TextUtils.isEmpty(sb) ? "" : sb.toString();
    }

    /**
     * 获取域名服务路径
     */
    private static String getDnsServersFromProps() {
        StringBuffer sb = new StringBuffer();
        Process process = null;
        LineNumberReader lnr = null;
        try {
            // Runs the getprop tool as a child process and reads its output line by line, decoded
            // with the platform default charset.
            process = Runtime.getRuntime().exec("getprop");
            InputStream is = process.getInputStream();
            lnr = new LineNumberReader(new InputStreamReader(is));
            String line;
            while ((line = lnr.readLine()) != null) {
                // getprop prints "[name]: [value]". The substrings drop the leading '[' and the
                // trailing ']'. Lines without the separator are skipped.
                int split = line.indexOf("]: [");
                if (split == -1) continue;
                // E.g. "[net.dns1]: [value]" gives split 9, property "net.dns1" from index 1 up to
                // 9, and the value from index 13 up to, not including, the final ']'.
                String property = line.substring(1, split);
                String value = line.substring(split + 4, line.length() - 1);
                // Only keys ending in .dns or .dns1 to .dns4 are used. A value that cannot be
                // resolved throws UnknownHostException, which ends the loop, but addresses already
                // gathered are still returned.
                if (property.endsWith(".dns") || property.endsWith(".dns1")
                    || property.endsWith(".dns2") || property.endsWith(".dns3")
                    || property.endsWith(".dns4")) {
                    // getByName on a literal address only parses it, while a host name is looked
                    // up; getHostAddress then gives the address in its standard text form before
                    // it is appended.
                    InetAddress ip = InetAddress.getByName(value);
                    if (ip == null) continue;
                    value = ip.getHostAddress();
                    if (value == null) continue;
                    if (value.length() == 0) continue;
                    sb.append(value)
                        .append(",");
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Runs on success and failure alike: the reader is closed and the child process
            // destroyed so it does not outlive the call.
            IoUtils.closeQuietly(lnr);
            if (process != null) process.destroy();
        }
        // As in collectDnsServers, the trailing comma is kept.
        return TextUtils.isEmpty(sb) ? "" : sb.toString();
    }

    /**
     * Maps the active connection to TYPE_WIFI or to TYPE_2G, TYPE_3G or TYPE_4G. No context, no
     * active network, or an unlisted type gives TYPE_UNKNOWN.
     */
    private static int getNetworkTypeCode(Context context, int defaultVal) {
        int networkTypeCode = TYPE_UNKNOWN;
        if (context == null) return networkTypeCode;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) return networkTypeCode;

        // Wi-Fi returns at once and the mobile branch refines by radio type; any other connection
        // type, such as Ethernet, matches neither branch and stays TYPE_UNKNOWN.
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            networkTypeCode = TYPE_WIFI;
            return networkTypeCode;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            TelephonyManager telephonyManager = getTelephonyManager(context);
            // The telephony lookup threw, so the result stays TYPE_UNKNOWN.
            if (telephonyManager == null) return networkTypeCode;
            int networkType = getNetworkTypeId(telephonyManager);

            // -1 here means the type query threw.
            if (networkType == TYPE_UNKNOWN) return networkTypeCode;
            // E.g. NETWORK_TYPE_HSPAP gives TYPE_3G and NETWORK_TYPE_GPRS gives TYPE_2G.
            switch (networkType) {
                //2G
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    networkTypeCode = TYPE_2G;
                    break;

                //3G
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    networkTypeCode = TYPE_3G;
                    break;

                //4G
                case TelephonyManager.NETWORK_TYPE_LTE:
                // IWLAN is counted as 4G together with LTE. Any type not listed, including
                // NETWORK_TYPE_UNKNOWN (0), stays TYPE_UNKNOWN.
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    networkTypeCode = TYPE_4G;
                    break;
                default:
                    break;
            }
        }
        return networkTypeCode;
    }

    /**
     * Reads the radio type from TelephonyManager; on an exception the trace is printed and
     * TYPE_UNKNOWN is returned, which is the value the caller checks for before its switch.
     */
    @SuppressWarnings("deprecation")
    private static int getNetworkTypeId(TelephonyManager tm) {
        if (tm == null) return TYPE_UNKNOWN;
        int networkType = TYPE_UNKNOWN;
        try {
            networkType = tm.getNetworkType();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return networkType;
    }

    /**
     * Turns getNetworkTypeCode's result into a NetworkTypes label, e.g. TYPE_3G into LABEL_3G;
     * TYPE_UNKNOWN and any other code give LABEL_UNKNOWN.
     */
    private static String getNetworkTypeLabel(Context context) {
        int type = getNetworkTypeCode(context, -1);
        switch (type) {
            case TYPE_WIFI: return NetworkTypes.LABEL_WIFI;
            case TYPE_2G: return NetworkTypes.LABEL_2G;
            case TYPE_3G: return NetworkTypes.LABEL_3G;
            case TYPE_4G: return NetworkTypes.LABEL_4G;
            case TYPE_UNKNOWN:
            default: break;
        }
        return NetworkTypes.LABEL_UNKNOWN;
    }

    /**
     * Gives a comma-separated transport list, e.g. "VPN,WIFI" for a VPN over Wi-Fi. The order
     * comes from the appendIf sequence. From API 23 only the active network is read; on API 21 and
     * 22 every network is scanned; below 21 the result is "".
     */
    @SuppressLint("MissingPermission")
    public static String getTransportLabels() {
        // StatGlobals.context is used without a check, so it must be set before this call.
        String result = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) StatGlobals.context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        int currentVersion = android.os.Build.VERSION.SDK_INT;

        // From API 23 only the active network counts; when no capabilities come back for it, the
        // result stays "".
        if (currentVersion >= android.os.Build.VERSION_CODES.M) {
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(network);
            if (nc != null) {
                result = StringUtils.appendIf(nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN),
                        result, NetworkTypes.LABEL_VPN + ",");
                result = StringUtils.appendIf(nc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH),
                        result, NetworkTypes.LABEL_BLUETOOTH + ",");
                result = StringUtils.appendIf(nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET),
                        result, NetworkTypes.LABEL_ETHERNET + ",");
                result = StringUtils.appendIf(nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI),
                        result, NetworkTypes.LABEL_WIFI_TRANSPORT + ",");
                result = StringUtils.appendIf(nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR),
                        result, NetworkTypes.LABEL_CELLULAR + ",");
            }

        } else if (currentVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // getActiveNetwork exists only from API 23, so on API 21 and 22 every network is
            // scanned and the results merged.
            Network[] networks = connectivityManager.getAllNetworks();

            // Labels already emitted, so a transport shared by several networks is listed once.
            // Unlike the API 23 path, the order follows the networks: a Wi-Fi network followed by
            // a VPN over Wi-Fi gives LABEL_WIFI_TRANSPORT and then LABEL_VPN, because Wi-Fi is
            // skipped on the second network.
            Set<String> added = new HashSet<>();

            // Logged through android.util.Log directly, so it prints whether or not LogUtils is
            // enabled.
            Log.i("ContentValues", "Network count: " + networks.length);
            for (Network network : networks) {
                NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(network);
                if (nc == null) continue;
                result = StringUtils.appendIf(nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                            && !added.contains(NetworkTypes.LABEL_VPN),
                        result, NetworkTypes.LABEL_VPN + ",");
                result = StringUtils.appendIf(nc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                                && !added.contains(NetworkTypes.LABEL_BLUETOOTH),
                        result, NetworkTypes.LABEL_BLUETOOTH + ",");
                result = StringUtils.appendIf(nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                && !added.contains(NetworkTypes.LABEL_ETHERNET),
                        result, NetworkTypes.LABEL_ETHERNET + ",");
                result = StringUtils.appendIf(nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        && !added.contains(NetworkTypes.LABEL_WIFI_TRANSPORT),
                        result, NetworkTypes.LABEL_WIFI_TRANSPORT + ",");
                result = StringUtils.appendIf(nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        && !added.contains(NetworkTypes.LABEL_CELLULAR),
                        result, NetworkTypes.LABEL_CELLULAR + ",");
                // The set is filled only after all five checks, so each label is tested against
                // earlier networks only; within one network each transport is checked once, so no
                // label is doubled.
                if (nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) added.add(NetworkTypes.LABEL_VPN);
                if (nc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) added.add(NetworkTypes.LABEL_BLUETOOTH);
                if (nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) added.add(NetworkTypes.LABEL_ETHERNET);
                if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) added.add(NetworkTypes.LABEL_WIFI_TRANSPORT);
                if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) added.add(NetworkTypes.LABEL_CELLULAR);
            }
        }
        // Each label is appended with a comma, so the trailing one is removed here.
        return StringUtils.stripTrailingComma(result);
    }

    /**
     * Returns "" rather than null when the name is empty or the lookup throws.
     */
    public static String getOperatorName() {
        // A null StatGlobals.context or manager fails inside the try, so it too gives "".
        try {
            TelephonyManager manager = (TelephonyManager) StatGlobals.context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String carrierName = manager.getNetworkOperatorName();
            if (TextUtils.isEmpty(carrierName)) return "";
            return carrierName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A mobile connection gives its numeric subtype as text, e.g. 13 becomes "13". Wi-Fi gives
     * "WIFI". No active network or any other type gives "unknow".
     */
    public static String getNetworkSubtype(Context context) {
        // The context is used without a null check, so callers must pass one.
        ConnectivityManager mConnectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        String subtype = null;
        if (mConnectivity != null) {
            NetworkInfo info = mConnectivity.getActiveNetworkInfo();
            if (info != null) {
                int type = info.getType();
                if (type == ConnectivityManager.TYPE_MOBILE) {
                    // The mobile subtype is the TelephonyManager network-type number, turned into
                    // text by concatenation.
                    int kk = info.getSubtype();
                    subtype = kk + "";
                } else if (type == ConnectivityManager.TYPE_WIFI) {
                    subtype = NetworkTypes.LABEL_WIFI;
                } else {
                    subtype = NetworkTypes.LABEL_UNKNOWN;
                }
            }
        }
        // subtype is still null only when there is no manager or no active network.
        return subtype == null ? NetworkTypes.LABEL_UNKNOWN : subtype;
    }

    /**
     * Returns the default proxy's PAC file URL from API 23, or "" when there is none.
     */
    @SuppressLint("NewApi")
    public static String getPacProxyUrl() {
        String result = "";
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            ConnectivityManager connectivityManager = (ConnectivityManager) StatGlobals.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no proxy set, getDefaultProxy gives null and the result stays "".
            ProxyInfo proxyInfo = connectivityManager.getDefaultProxy();
            if (proxyInfo != null) {
                Uri pacFileUrl = proxyInfo.getPacFileUrl();
                // A proxy given only by host and port has no PAC URL, so it also ends as "".
                result = pacFileUrl != null ? pacFileUrl.toString() : result;
            }
        }
        return result;
    }

    /**
     * Joins the default proxy's exclusion hosts with commas. Returns "" below API 23 or when no
     * proxy is set.
     */
    @SuppressLint("NewApi")
    public static String getProxyExclusionList() {
        String result = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager connectivityManager = (ConnectivityManager) StatGlobals.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            ProxyInfo proxyInfo = connectivityManager.getDefaultProxy();
            if (proxyInfo != null) {
                StringBuilder str = new StringBuilder();
                // Logs host and port at info level through android.util.Log, independent of
                // LogUtils.
                Log.i("ContentValues", "proxy :" + proxyInfo.getHost() + " " + proxyInfo.getPort() + " ");
                String[] urls = proxyInfo.getExclusionList();
                // Each host gets a comma and the last one is stripped, e.g. hosts a and b give
                // "a,b"; an empty list gives "".
                for (String s : urls) {
                    str.append(s);
                    str.append(",");
                }
                result = StringUtils.stripTrailingComma(str.toString());
            }
        }
        return result;
    }

}
