/*
 * Gives static get and put access to one private SharedPreferences file, created on first use from
 * the application context and reused afterwards. Each put opens an editor, makes a single change
 * and calls apply, so later reads see the value at once while the disk write happens in the
 * background. Reads return the supplied default when the key is missing.
 */
package app.net.toolkit;

import android.content.Context;
import android.content.SharedPreferences;

import app.bridge.AppContext;

public final class PrefsUtils  {
    private static final String PREFS_NAME = "jdHttpToolkit";

    private PrefsUtils() {
    }

    private static SharedPreferences prefs;

    /**
     * Synchronized so that concurrent first calls create the SharedPreferences only once.
     * AppContext must already supply a context on that first call.
     */
    public static synchronized SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = AppContext.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs; 
    }

    public static void putString(String key, String value) {
        PrefsUtils.getPrefs().edit().putString(key, value).apply();
    }


    public static void putInt(String key, int value) {
        PrefsUtils.getPrefs().edit().putInt(key, value).apply();
    }


    public static void putLong(String key, long value) {
        PrefsUtils.getPrefs().edit().putLong(key, value).apply();
    }


    public static void putFloat(String key, float value) {
        PrefsUtils.getPrefs().edit().putFloat(key, value).apply();
    } 


    public static String getString(String key, String defValue) {
        return PrefsUtils.getPrefs().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        PrefsUtils.getPrefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return PrefsUtils.getPrefs().getInt(key, defValue);
    }

    public static void remove(String key) {
        PrefsUtils.getPrefs().edit().remove(key).apply();
    }

    public static long getLong(String key, long defValue) {
        return PrefsUtils.getPrefs().getLong(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return PrefsUtils.getPrefs().getFloat(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return PrefsUtils.getPrefs().getBoolean(key, defValue);
    }


    public static boolean contains(String key) {
        return PrefsUtils.getPrefs().contains(key);
    }

}
