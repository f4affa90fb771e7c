/*
 * Holds fixed build-time settings: the debug flag, package, version and build details, server and
 * web base addresses, push and API key slots, and the user-agent text.
 */
package app.config;

public final class AppConfig {

    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.example.sampleclinic";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    /**
     * VERSION_CODE is the integer build number that pairs with VERSION_NAME.
     */
    public static final int VERSION_CODE = 1106;
    public static final String VERSION_NAME = "1.1.6";
    public static final String GIT_BRANCH = "";
    public static final String PRODUCT = "PRODUCT";
    public static final String COMMIT_ID = "";
    public static final String BUILD_TIME = "";
    public static final String APP_NAME = "SampleClinic";
    /**
     * CHANNEL holds the four-letter text "null", not a null reference, so null checks on it never
     * match.
     */
    public static final String CHANNEL = "null";

    public static final String SERVER_KEY = "";


    public static final String API_KEY = "";
    public static final String SECRET_KEY = "";
    public static final String TOKEN = "";


    /**
     * The web, API and branch hosts are separate base addresses, and requests must pick the one
     * that matches their service.
     */
    public static final String WEB_BASE_URL = "https://www.sampleclinic.example";
    public static final String API_BASE_URL = "https://api.sampleclinic.example";
    public static final String NK_BASE_URL = "https://branch.sampleclinic.example";

    public static final String SOA_URL = "https://soa.sampleclinic.example/request.do";

    public static final String PUSH_KEY = "";


    /**
     * The %d takes an integer order id through String.format. Passing a String throws
     * IllegalFormatConversionException.
     */
    public static final String COMPLAIN_URL_FORMAT = "http://www.sampleclinic.example/complain?orderId=%d&os=Android";
    public static final String URL_SCHEME = "sampleclinic";
    public static final String USER_AGENT = "sampleapp sc_clinic sampleClinic/.1.6";

    public static final String EXTRA = "";


}
