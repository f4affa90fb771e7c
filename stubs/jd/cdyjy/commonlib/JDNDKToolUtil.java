/* Stand-in for the IM core's native key library (JNI, not to be had): called members only. */
package jd.cdyjy.commonlib;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * Stand-in for the native key library (JNI) the IM core reads its keys from, which is not to be
 * had: each key is made at random on first use and kept in this install's preferences, so that
 * what the core encrypts with it can be read back on this device.
 */
public class JDNDKToolUtil {
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }

    private static synchronized String key(String name) {
        SharedPreferences p = application().getSharedPreferences("jimcore_keys", Context.MODE_PRIVATE);
        String k = p.getString(name, null);
        if (k == null) {
            byte[] b = new byte[16];
            new SecureRandom().nextBytes(b);
            StringBuilder sb = new StringBuilder();
            for (byte x : b) sb.append(String.format("%02x", x));
            k = sb.toString();
            p.edit().putString(name, k).commit();
        }
        return k;
    }

    public static String getTrackerKey() { return key("tracker"); }

    public static String getTimlineKey() { return key("timline"); }

    public static String getLiteKey() { return key("lite"); }

    public static String getInquireKey() { return key("inquire"); }
}
