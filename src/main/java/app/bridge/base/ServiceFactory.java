/*
 * Static factory for the default implementations of the bridge interfaces. Those classes are
 * package-private, so outside code reaches them only through these methods. Every call builds a
 * new instance, with no caching. Most defaults do nothing or return fixed values, but
 * RetrofitErrorLogger writes log output and DefaultLoadingView creates a real ProgressBar.
 */
package app.bridge.base;

/**
 * 默认组件工厂 - 创建各接口的默认实现
 */
public class ServiceFactory {

    public static Logger createLogger() {
        return new NoOpLogger();
    }

    public static Gate createGate() {
        return new NoOpGate();
    }

    public static UrlInterceptor createUrlInterceptor() {
        return new NoOpUrlInterceptor();
    }

    public static Lifecycle createLifecycle() {
        return new NoOpLifecycle();
    }

    public static LoginState createLoginState() {
        return new NoOpLoginState();
    }

    public static Reporter createReporter() {
        return new NoOpReporter();
    }

    /**
     * Unlike the other defaults, this one writes log output, gated by FLog.enabled.
     */
    public static ErrorLogger createErrorLogger() {
        return new RetrofitErrorLogger();
    }

    public static PreferenceStore createPreferenceStore() {
        return new DefaultPreferenceStore();
    }

    public static CacheStore createCacheStore() {
        return new NoOpCache();
    }

    public static RequestSigner createRequestSigner() {
        return new NoOpRequestSigner();
    }

    public static CommonParams createCommonParams() {
        return new DefaultCommonParams();
    }

    public static ActivityTracker createActivityTracker() {
        return new NoOpActivityTracker();
    }

    public static LoadingView createLoadingView() {
        return new DefaultLoadingView();
    }
}
