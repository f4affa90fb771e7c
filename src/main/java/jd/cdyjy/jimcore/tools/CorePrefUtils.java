/*
 * Wraps one private SharedPreferences file for the core, with typed getters and setters that write
 * synchronously through commit(). It also keeps per-user expiry timestamps. checkKey prefixes a
 * key with the current user's pin, so each logged-in user gets separate timestamps. checkExpired
 * and checkExpiredAndRememberTime compare a stored time string against a day interval, and
 * rememberTimeNow stores the current time under the prefixed key. Plain get/put calls use the key
 * exactly as given, with no prefix.
 */
package jd.cdyjy.jimcore.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.utils.DateTimeUtils;

public final class CorePrefUtils {
    /**
     * Key names for expiry timestamps and other stored values.
     */
    public static final String EXPIRE_CLEAR_DATABASE_DATE = "do_db_expire";
    public static final String ROSTER_VER = "get_roster";
    public static final String EXPIRE_KEY_SYNC_GROUP_INFO = "get_groups";
    public static final String NET_CERT = "net_cert";
    public static final String REQUEST_TRACKER = "request_tracker";
    public static final String KEY_FORCE_LOGOUT = "force_logout";

    public static final String TAG = "CorePrefUtils";
    private static int mode = Context.MODE_PRIVATE;
    private static String preference_name = "JDddCorePref";

    private static boolean checkExpired2(String key, int day) {
        String oldTime = getString(key);
        // A key that was never stored, or that holds an empty string, counts as expired, so the
        // first check always triggers.
        if (TextUtils.isEmpty(oldTime)) return true;
        // Any positive interval from DateTimeUtils counts as expired, and zero or negative counts
        // as still fresh.
        long intl = DateTimeUtils.getTimeInterval(oldTime, day);
        return intl > 0;
    }

    private static void rememberTimeNow2(String key) {
        putString(key, DateTimeUtils.getFullDateTimeEN());
    }

    /**
     * For example, with pin "u1" the key "get_roster" becomes "u1-get_roster". With no user or an
     * empty pin the bare key is used, so timestamps saved before login are not seen after it.
     */
    public static String checkKey(final String key) {
        StringBuffer skey = new StringBuffer();

        UserInfo uinfo = getMyInfo();
        if (null == uinfo || TextUtils.isEmpty(uinfo.pin)) {
            skey.append(key);
        } else {
            skey.append(uinfo.pin);
            skey.append("-");
            skey.append(key);
        }
        return skey.toString();
    }

    public static boolean checkExpired(final String key, final int day) {
        final String k = checkKey(key);
        return checkExpired2(k, day);
    }

    /**
     * The time is rewritten only when the check reports expiry, so the interval restarts from the
     * moment the work was triggered rather than from each check.
     */
    public static boolean checkExpiredAndRememberTime(final String key, final int day) {
        final boolean ret = checkExpired2(checkKey(key), day);
        if (ret) {
            rememberTimeNow2(checkKey(key));
        }
        return ret;
    }

    public static void rememberTimeNow(final String key) {
        final String k = checkKey(key);
        putString(k, DateTimeUtils.getFullDateTimeEN());
    }

    private static UserInfo getMyInfo() {
        return MyInfo.mMy;
    }

    private static Context appContext() {
        return App.getAppContext();
    }

    /**
     * Default getters return null, false or -1 when the key is absent.
     */
    public static String getString(String key) {
        return getString(key, null);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static int getInt(String key) {
        return getInt(key, -1);
    }

    public static String getString(String key, String def) {
        return appContext().getSharedPreferences(preference_name, mode).getString(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return appContext().getSharedPreferences(preference_name, mode).getBoolean(key, def);
    }

    public static long getLong(String key, long def) {
        return appContext().getSharedPreferences(preference_name, mode).getLong(key, def);
    }

    public static int getInt(String key, int def) {
        return appContext().getSharedPreferences(preference_name, mode).getInt(key, def);
    }

    /**
     * Unlike the put methods there is no null-key check here, and the removal is committed
     * synchronously.
     */
    public static void remove(String key) {
        SharedPreferences.Editor editor = appContext().getSharedPreferences(preference_name, mode).edit();
        editor.remove(key);
        editor.commit();
    }

    public static void putString(String key, String value) {
        // A null key is ignored silently. The write is committed synchronously, so it is on disk
        // when the call returns.
        if (key == null) return;
        SharedPreferences.Editor editor = appContext().getSharedPreferences(preference_name, mode).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putLong(String key, long value) {
        if (key == null) return;
        SharedPreferences.Editor editor = appContext().getSharedPreferences(preference_name, mode).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putInt(String key, int value) {
        if (key == null) return;
        SharedPreferences.Editor editor = appContext().getSharedPreferences(preference_name, mode).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putBoolean(String key, boolean value) {
        if (key == null) return;
        SharedPreferences.Editor editor = appContext().getSharedPreferences(preference_name, mode).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

}
