/* Stand-in for the push SDK (com.weltetia.jdpush_new / com.jd.push, served by no registry): called members only. */
package com.weltetia.jdpush_new.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The push SDK's preferences: the app's push service class and plain flags. */
public class PushSPUtil {
    private static final PushSPUtil INSTANCE = new PushSPUtil();
    private final String name;

    protected PushSPUtil(String name) {
        this.name = name;
    }

    private PushSPUtil() {
        this("jdpush_sp");
    }

    public static PushSPUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The stored value, of the default's type. */
    public Object get(Context context, String key, Object def) {
        SharedPreferences p = prefs(context);
        if (def instanceof Boolean) {
            return p.getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            return p.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            return p.getLong(key, (Long) def);
        }
        return p.getString(key, def == null ? null : String.valueOf(def));
    }

    public void put(Context context, String key, Object value) {
        SharedPreferences.Editor e = prefs(context).edit();
        if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else {
            e.putString(key, value == null ? null : String.valueOf(value));
        }
        e.apply();
    }

    public String getPushService(Context context) {
        return String.valueOf(get(context, "jsp_intentService", ""));
    }

    public void putPushService(Context context, String className) {
        put(context, "jsp_intentService", className);
    }
}
