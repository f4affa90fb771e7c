package com.jd.stat.common;

import java.io.Closeable;

/** Small string and stream helpers of the statistics code. */
public final class StringUtils {
    private StringUtils() {
    }

    /** text with suffix appended when condition holds. */
    public static String appendIf(boolean condition, String text, String suffix) {
        return condition ? text + suffix : text;
    }

    /** text without its trailing comma, if it has one. */
    public static String stripTrailingComma(String text) {
        return text != null && text.endsWith(",") ? text.substring(0, text.length() - 1) : text;
    }

    /** Closes each non-null stream, ignoring failures. */
    public static void closeAll(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception ignored) {
                    // closing is best effort
                }
            }
        }
    }
}
