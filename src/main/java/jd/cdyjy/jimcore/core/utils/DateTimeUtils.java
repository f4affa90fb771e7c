package jd.cdyjy.jimcore.core.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers. Chat datetimes are strings in the form yyyy-MM-dd HH:mm:ss, which
 * sort in time order, so SQL compares them as text.
 */
public class DateTimeUtils {
    public static final String PATTERN_FULL = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static SimpleDateFormat fullFormat() {
        return new SimpleDateFormat(PATTERN_FULL, Locale.US);
    }

    public static String date2String(Date date) {
        return fullFormat().format(date);
    }

    public static String getFullDateTimeEN() {
        return date2String(new Date());
    }

    /** Milliseconds since the epoch of a datetime string; a digits-only string is taken as milliseconds; 0 if unreadable. */
    public static long convertDateTime2TimeMsec(String datetime) {
        if (TextUtils.isEmpty(datetime)) return 0;
        if (datetime.matches("\\d{10,}")) return Long.parseLong(datetime);
        try {
            return fullFormat().parse(datetime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The datetime moved by amount units of the Calendar field, e.g. (dt, Calendar.SECOND, 0). */
    public static String diffDateTime(String datetime, int calendarField, int amount) {
        long ms = convertDateTime2TimeMsec(datetime);
        if (ms == 0) return datetime;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.add(calendarField, amount);
        return date2String(c.getTime());
    }

    /** Midnight 30 days ago, as a datetime string. */
    public static String format30DayBeforeDate() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -30);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return date2String(c.getTime());
    }

    /**
     * Time left after oldTime plus interval: now - (oldTime + interval). Positive once the
     * interval has passed.
     */
    public static long getTimeInterval(String oldTime, long interval) {
        return System.currentTimeMillis() - (convertDateTime2TimeMsec(oldTime) + interval);
    }

    /** True when the two datetimes lie less than three minutes apart. */
    public static boolean compareDatetimeBetween3Minutes(String first, String second) {
        long a = convertDateTime2TimeMsec(first);
        long b = convertDateTime2TimeMsec(second);
        if (a == 0 || b == 0) return false;
        return Math.abs(a - b) < 3 * MINUTE;
    }

    /** Remaining time as days, hours, minutes and seconds, e.g. 1天02:03:04 or 02:03:04. */
    public static String leftDDHHMMSS(Context context, long millis) {
        if (millis < 0) millis = 0;
        long days = millis / DAY;
        long hours = millis % DAY / HOUR;
        long minutes = millis % HOUR / MINUTE;
        long seconds = millis % MINUTE / 1000;
        String hms = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        return days > 0 ? days + "天" + hms : hms;
    }

    /** Remaining time in its largest unit: days, hours or minutes. */
    public static String leftTimeAutoShow(Context context, long millis) {
        if (millis < 0) millis = 0;
        if (millis >= DAY) return (millis / DAY) + "天";
        if (millis >= HOUR) return (millis / HOUR) + "小时";
        return Math.max(1, millis / MINUTE) + "分钟";
    }

    /** A chat list time: HH:mm today, 昨天 yesterday, MM-dd this year, else yyyy-MM-dd. */
    public static String formatDoctorRecentChatDateTime(String datetime) {
        long ms = convertDateTime2TimeMsec(datetime);
        if (ms == 0) return "";
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(ms);
        Calendar now = Calendar.getInstance();
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        if (ms >= midnight.getTimeInMillis()) {
            return new SimpleDateFormat("HH:mm", Locale.US).format(then.getTime());
        }
        if (ms >= midnight.getTimeInMillis() - DAY) {
            return "昨天";
        }
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd", Locale.US).format(then.getTime());
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(then.getTime());
    }
}
