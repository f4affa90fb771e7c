package jd.cdyjy.jimcore.core.ipc_global;

import java.util.Date;

import jd.cdyjy.jimcore.core.utils.DateTimeUtils;

/**
 * The server's clock as seen by this client: mTimeDiff is server time minus local time in ms.
 */
public class ServerTime {
    public static volatile long mTimeDiff = 0;

    /** Takes the server's datetime (a datetime string or milliseconds) and keeps the difference. */
    public static void syncServerTime(String serverDatetime) {
        long server = DateTimeUtils.convertDateTime2TimeMsec(serverDatetime);
        if (server > 0) {
            mTimeDiff = server - System.currentTimeMillis();
        }
    }

    public static long getServerTimeMillis() {
        return System.currentTimeMillis() + mTimeDiff;
    }

    /** The server's current datetime string. */
    public static String getServerTime() {
        return DateTimeUtils.date2String(new Date(getServerTimeMillis()));
    }
}
