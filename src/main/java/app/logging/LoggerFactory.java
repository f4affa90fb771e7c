package app.logging;

/**
 * Makes the verbose logger that LoggerHolder.configure(true) installs.
 */
public final class LoggerFactory {

    private LoggerFactory() {
    }

    public static Logger create() {
        return new Logger(true);
    }
}
