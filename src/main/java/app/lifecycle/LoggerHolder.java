/*
 * Holds the process-wide logger: configure(true) installs one from LoggerFactory, configure(false)
 * changes nothing, and otherwise getLogger falls back to LoggerProvider on first use.
 */
package app.lifecycle;

import app.logging.Logger;
import app.logging.LoggerFactory;
import app.logging.LoggerProvider;

public class LoggerHolder {

    private static Logger logger;

    public static void configure(boolean debug) {
        if (debug) {
            logger = LoggerFactory.create();
        }
    }

    public static Logger getLogger() {
        if (logger == null) {
             logger = LoggerProvider.provide();
        }

        return logger;
    }
}
