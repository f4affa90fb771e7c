/*
 * Constants for describing a connection: integer codes and matching labels for Wi-Fi, 2G, 3G, 4G
 * and unknown, plus a second set of labels naming the transport, given in Chinese for cellular,
 * Bluetooth and Ethernet.
 */
package com.jd.stat.common;

public final class NetworkTypes {

    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_2G = 2;
    public static final int TYPE_3G = 3;
    public static final int TYPE_4G = 4;
    /**
     * Wi-Fi sits at 100, apart from the generation numbers 2 to 4.
     */
    public static final int TYPE_WIFI = 100;

    public static final String LABEL_WIFI = "WIFI";
    public static final String LABEL_2G = "2G";
    public static final String LABEL_3G = "3G";
    public static final String LABEL_4G = "4G";
    public static final String LABEL_UNKNOWN = "unknow";

    public static final String LABEL_WIFI_TRANSPORT = "WIFI";
    public static final String LABEL_VPN = "VPN";
    public static final String LABEL_CELLULAR = "蜂窝";
    public static final String LABEL_BLUETOOTH = "蓝牙";
    public static final String LABEL_ETHERNET = "以太网";

}
