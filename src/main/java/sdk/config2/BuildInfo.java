package sdk.config2;

/**
 * Compile-time constants; because DEBUG is false, any block guarded by it is compiled out of this
 * build.
 */
public final class BuildInfo {

    /**
     * Whether or not this build is a debug build.
     */
    public static final boolean DEBUG = false;

    /**
     * The application's package name.
     */
    public static final String PACKAGE_NAME = "com.example.risk.sdk.common";

    /**
     * The build type.
     */
    public static final String BUILD_TYPE = "release";

    /**
     * The build flavor.
     */
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 22010609;
    public static final String VERSION_NAME = "1.0.1";
}
