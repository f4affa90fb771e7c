package com.jd.healthy.nankai.doctor.app.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the times of inquiries (milliseconds since the epoch, local time zone).
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    private static String pattern(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** e.g. 2020-03-05 14:30 */
    public static String format(long time) {
        return pattern("yyyy-MM-dd HH:mm", time);
    }

    /** e.g. 2020-03-05 */
    public static String formatDate(long time) {
        return pattern("yyyy-MM-dd", time);
    }

    /** e.g. 03-05 14:30 */
    public static String formatTime(long time) {
        return pattern("MM-dd HH:mm", time);
    }

    /** Time left, e.g. 2天3小时, 5小时12分, 12分 (never less than a minute). */
    public static String formatLeftTime(Context context, long leftMillis) {
        long minutes = Math.max(1, leftMillis / 60000);
        long days = minutes / (24 * 60);
        long hours = minutes / 60 % 24;
        if (days > 0) {
            return days + "天" + hours + "小时";
        }
        if (hours > 0) {
            return hours + "小时" + minutes % 60 + "分";
        }
        return minutes + "分";
    }
}
