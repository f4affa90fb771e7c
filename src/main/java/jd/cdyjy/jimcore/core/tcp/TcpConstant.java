package jd.cdyjy.jimcore.core.tcp;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Settings of the IM core: run mode, client identity, broadcast actions and the default server
 * addresses. The chat server's host and port come from the system properties jimcore.tcp.host
 * and jimcore.tcp.port (the HTTP host from jimcore.http.host) when they are set; the fields stay
 * settable at run time.
 */
public class TcpConstant {
    /** Run mode: 7 is the inquiry (doctor) build, see App.settingRunEvn. */
    public static int CORE_MODE = 7;
    public static boolean IS_TIMLINE_MODE = true;
    public static boolean SSL = true;

    public static final String CLIENT_TYPE = "android";
    public static final String OS = "android";
    /** Client kind and tracker product id, indexed by CORE_MODE. */
    public static final String[] KEY_CLIENT_KIND = {"ee", "lite", "ee", "lite", "ee", "lite", "ee", "doctor"};
    public static final String[] KEY_CLIENT_TYPE_TRACKER = {"ee_android", "lite_android", "ee_android", "lite_android",
            "ee_android", "lite_android", "ee_android", "doctor_android"};

    public static String TCP_DEFAULT = System.getProperty("jimcore.tcp.host", "ap1.ent.host.example");
    public static int PORT_DEFAULT = Integer.getInteger("jimcore.tcp.port", 443);
    public static String HTTP_DEFAULT = System.getProperty("jimcore.http.host", "ee1.host.example");
    /** Index of the HTTP tracker entry in use. */
    public static final AtomicInteger HTTP_CONNECT_INDEX = new AtomicInteger(0);

    /** Ask the tracker for server addresses before a login. */
    public static boolean DO_ACTION_REQUEST_TRACKER = false;
    /** Fetch a login token before a login. */
    public static boolean DO_ACTION_LOGIN_TOKEN = false;

    public static final String BROADCAST_SERVICE_COMMAND = "jd.cdyjy.jimcore.action.SERVICE_COMMAND";
    public static final String BROADCAST_PACKET_RECEIVED = "jd.cdyjy.jimcore.action.PACKET_RECEIVED";
    public static final String BROADCAST_PACKET_SEND = "jd.cdyjy.jimcore.action.PACKET_SEND";
    public static final String BROADCAST_SESSION_PILL = "jd.cdyjy.jimcore.action.SESSION_PULL";
}
