package com.jd.healthy.nankai.doctor.app.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Account pins (and other texts) arrive URL-encoded from the servers; these decode them.
 */
public final class PinUtils {

    private PinUtils() {
    }

    /** Decodes a URL-encoded UTF-8 text. */
    public static String convert(String text) throws UnsupportedEncodingException {
        return text == null ? null : URLDecoder.decode(text, "UTF-8");
    }

    /** The pin decoded; a pin that isn't valid encoding is returned as it is. */
    public static String normalizePin(String pin) {
        try {
            return convert(pin);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return pin;
        }
    }

    public static String formatPin(String pin) {
        return normalizePin(pin);
    }

    public static String convertPin(String pin) {
        return normalizePin(pin);
    }
}
