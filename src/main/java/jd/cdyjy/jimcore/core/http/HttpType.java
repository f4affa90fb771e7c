/*
 * Holds the scheme, host, endpoint and type-name strings used to build request URLs.
 */
package jd.cdyjy.jimcore.core.http;

public class HttpType {
    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";
    /**
     * Mutable scheme; TBaseProtocol.buildUrl reads it on every call, so changing it affects later
     * requests.
     */
    public static String HTTP_TYPE = HTTPS;

    public static String DOMAIN = "soa.service.example/request.do";
    public static String IMG_HOST_WEB = HTTPS+"image.service.example";
    public static String HTTP_IMG = IMG_HOST_WEB + "/img/";
    public static String APPID = "YOUR_APP_ID";
    public static String DATA_TYPE = "diag";
    public static String HTTP_LOG_BATCH = "iep_app_log_batch";
    public static String HTTP_AUTH_CHECK = "iep_auth_check";
    public static String HTTP_LOG_UPGRADE = "iep_log_upgrade";
    public static String HTTP_CRASH_LOG = "timline_crash_log";
    public static String HTTP_FEED_BACK = "iep_ctype_feedback";
    /**
     * Static initializers capture HTTP_TYPE once, at class load, so later changes to HTTP_TYPE do
     * not alter this value, FEEDBACK_HOST or TRACKER_HOST.
     */
    public static String HTTP_GET_HISTORY_MSG = HTTP_TYPE + "log.service.example/log/sessions.do";
    public static String HTTP_SET_SIGNATURE = "iep_set_signature";
    public static String HTTP_LOGIN_TOKEN = "app.service.example/loginToken/get.do";


    public static final String FEEDBACK_HOST = HTTP_TYPE +"feedback.service.example/client_advice/clientAdvice.action?";
    public final static String TRACKER_HOST = HTTP_TYPE + "chat.service.example/locate";
}
