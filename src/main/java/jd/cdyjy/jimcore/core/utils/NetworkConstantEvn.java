package jd.cdyjy.jimcore.core.utils;

import android.content.Context;

/**
 * Network timing parameters of the IM core (milliseconds). The core model sets the heartbeat
 * derived values; adjustNetworkEvnParameter tunes the connect and HTTP timeouts to the network kind.
 */
public class NetworkConstantEvn {
    public static int HEARTBEAT_INTERVAL_SEND = 120 * 1000;
    public static int RECEIVED_PACKET_TIMEOUT = HEARTBEAT_INTERVAL_SEND * 3;
    public static int TCP_SOCKET_SO_TIMEOUT = HEARTBEAT_INTERVAL_SEND * 2;
    public static int TCP_CONNECT_TIMEOUT = 15 * 1000;
    public static int TCP_PROTOCOL_REQUEST_TIMEOUT = 30 * 1000;
    public static int HTTP_CONNECTION_TIMEOUT = 15 * 1000;
    public static int HTTP_READ_TIMEOUT = 30 * 1000;

    public static void adjustNetworkEvnParameter(Context context) {
        if (NetworkUtils.isWifi(context)) {
            TCP_CONNECT_TIMEOUT = 10 * 1000;
            HTTP_CONNECTION_TIMEOUT = 10 * 1000;
            HTTP_READ_TIMEOUT = 20 * 1000;
        } else {
            TCP_CONNECT_TIMEOUT = 15 * 1000;
            HTTP_CONNECTION_TIMEOUT = 15 * 1000;
            HTTP_READ_TIMEOUT = 30 * 1000;
        }
    }
}
