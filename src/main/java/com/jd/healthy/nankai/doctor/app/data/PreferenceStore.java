/*
 * Thin wrapper over one private SharedPreferences file chosen by name. Writes go through a fresh
 * Editor and apply(), so memory updates at once and disk writes happen in the background. Reads
 * catch ClassCastException when a key holds a different type and return the caller's default. The
 * put methods return this so calls can chain.
 */
package com.jd.healthy.nankai.doctor.app.data;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PreferenceStore {
    private SharedPreferences preferences;
    private String fileName;

    public PreferenceStore(@NonNull Context context, @NonNull String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.fileName = name;
    }
    /**
     * Returns this so several puts can chain; each put still applies on its own.
     */
    public PreferenceStore putBoolean(@NonNull String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            editor.putBoolean(key, value);
            // apply() does not block or report failure; commit() would block and return a result.
            editor.apply();
        }
        return this;
    }

    public PreferenceStore putString(@NonNull String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            editor.putString(key, value);
            editor.apply();
        }
        return this;
    }

    @Nullable
    public String getString(@NonNull String key, @Nullable String defaultValue) {
        try {
            // Example: a key stored with putBoolean and read here throws ClassCastException, so
            // defaultValue is returned.
            return preferences.getString(key, defaultValue);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        try {
            return preferences.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
    /**
     * No putInt is offered here, so ints read here must have been written by other code using the
     * same file name.
     */
    public int getInt(@NonNull String key, int defaultValue) {
        try {
            return preferences.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Removes every key in this file, not just ones written through this wrapper.
     */
    public void clear() {
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            editor.clear();
            editor.apply();
        }
    }
}
