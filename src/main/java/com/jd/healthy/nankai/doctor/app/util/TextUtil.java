package com.jd.healthy.nankai.doctor.app.util;

public final class TextUtil {

    private TextUtil() {
    }

    /** The text cut to at most maxLength characters; null stays null. */
    public static String truncate(String text, int maxLength) {
        return text != null && text.length() > maxLength ? text.substring(0, maxLength) : text;
    }
}
