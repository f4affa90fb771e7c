/*
 * Gathers SDK-wide constants: service type numbers, signature query fragments, HTTP header names,
 * the PropertyStore file name and keys, and default host and timeouts. Fields without final are
 * shared mutable state; ConfigManager.init assigns appType here.
 */
package sdk.model;

/**
 * @ClassName SdkConstants
 * @Description SDK常量
 */
public class SdkConstants {

	public static final int SERVICE_TYPE_MULTIBLOCK = 1;   //multi-block transfer
	public static final int SERVICE_TYPE_PLATFORM = 2;
	public static final int SERVICE_TYPE_SECRET = 3;
	public static final int SERVICE_TYPE_OUTLINK = 4;
	
	public static final String APP_TYPE_KEY = "APP_TYPE";
	/**
	 * Set by ConfigManager.init; defaultAppType is what getAppType returns when no app type is
	 * stored.
	 */
	public static int appType = 0;
	public static int defaultAppType = 0;

	// The signature process uses the following strings
	// Constants used for signature
	public static final String SIGNATURE_PARAM = "&Signature=";
	public static final String ACCESS_KEY_PARAM = "&AccessKey=";
	/**
	 * Unlike the Signature and AccessKey fragments, this one has no leading &, so it is the only
	 * one that can follow QUERY_START directly.
	 */
	public static final String EXPIRES_PARAM = "Expires=";

	public static final String MIN_DATE_TIME = "1900-01-01 00:00:00";

	public static boolean debugEnabled = false;

	public static String sdkVersion = "JSSSDK/2.0.7";
	// ip
	public static String DEFAULT_HOST = "172.17.55.82";
	public static String platformName = "platform";
	public static String outLinkName = "outLinkServicePoint";

	// PATH_SEPARATOR
	public static String PATH_SEPARATOR = "/";

	public static String QUERY_START = "?";

	/**
	 * These integer defaults differ from the string defaults below; ConfigManager's getters fall
	 * back to the strings, so a missing socket timeout there gives 10000, not 30000.
	 */
	public static int defaultSocketTimeout = 30 * 1000;
	public static int defaultConnectTimeout = 10 * 1000;

	public static final char SEPARATOR_CHAR = '/';
	public static char SPACE_CHAR = ' ';

	// Property file meta-data (name and constant keys)
	public static String CONFIG_FILE_NAME = "jss_config.properties";
	
	public static String HOST_NAME_KEY = "HOST_NAME";
	public static String SOCKET_TIME_OUT_KEY = "SOCKET_TIME_OUT";
	public static String CONNECT_TIME_OUT_KEY = "CONNECT_TIME_OUT";



	public static String DEFAULT_SOCKET_TIME_OUT = "10000";
	public static String DEFAULT_CONNECT_TIME_OUT = "10000";



	public static String ENCODING = "UTF-8";

	public static final String HMAC_ALGORITHM = "HmacSHA1";
	public static final long MILLIS_PER_SECOND = 1000;



	public static final String DATE_HEADER = "Date";
	public static final String LAST_MODIFIED_HEADER = "Last-Modified";
	public static final String ETAG_HEADER = "ETag";


	public static final String EMPTY_PREFIX = "";
	public static final String EMPTY_SUFFIX = "";

	public static final String JD_DATE_HEADER = "x-jd-date";
}
