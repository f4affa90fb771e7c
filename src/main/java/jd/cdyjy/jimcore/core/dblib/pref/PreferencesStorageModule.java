/*
 * Wraps one private SharedPreferences file whose name is "jimcore_" plus the given name. Typed
 * reads return the caller's default when a key is missing. put picks the editor call from the
 * value's runtime type, and every write is applied without waiting for disk.
 */
package jd.cdyjy.jimcore.core.dblib.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named preferences file (per user pin, or the global one) with typed reads and a put that
 * stores by the value's type.
 */
public class PreferencesStorageModule {
    private final SharedPreferences mPrefs;

    public PreferencesStorageModule(Context context, String name) {
        mPrefs = context.getSharedPreferences("jimcore_" + name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean def) {
        return mPrefs.getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return mPrefs.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return mPrefs.getLong(key, def);
    }

    public String getString(String key, String def) {
        return mPrefs.getString(key, def);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor e = mPrefs.edit();
        // A null value removes the key, so a later read returns its default.
        if (value == null) {
            e.remove(key);
        } else if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            e.putFloat(key, (Float) value);
        } else {
            // Any other type, e.g. a Double or any other object, is stored as its toString text
            // and can only be read back with getString.
            e.putString(key, value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after put sees the new value.
        e.apply();
    }

    public void remove(String key) {
        mPrefs.edit().remove(key).apply();
    }
}
