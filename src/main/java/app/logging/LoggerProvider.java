package app.logging;

/**
 * The logger used when debug logging was never configured: errors only.
 */
public final class LoggerProvider {

    private static final Logger QUIET = new Logger(false);

    private LoggerProvider() {
    }

    public static Logger provide() {
        return QUIET;
    }
}
