/*
 * Process-wide singleton over the "AppUserDefault" PreferenceStore, created on the first
 * getInstance call from the application context. The public key constants name the flags callers
 * store there. Every accessor checks the store for null and falls back to the caller's default or
 * does nothing.
 */
package com.jd.healthy.nankai.doctor.app.data;

import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;

/**
 * User preference store backed by shared preferences.
 */
public class UserPreferences {
    public static final String PREFERENCE_NAME = "AppUserDefault";
    public static final String KEY_SENDING_WELFARE = "sending_welfare";
    public static final String KEY_QUICK_REPLY_GUIDE = "quick_reply_guide";


    private static UserPreferences instance;
    private PreferenceStore preferences;

    private UserPreferences() {
        // DoctorHelperApplication.instance must be set before the first getInstance call, or this
        // throws NullPointerException.
        preferences = new PreferenceStore(DoctorHelperApplication.instance.getApplicationContext(), PREFERENCE_NAME);
    }

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public synchronized static UserPreferences getInstance() {
        if (instance == null) {
            instance = new UserPreferences();
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        if (preferences != null) {
            preferences.putBoolean(key, value);
        }
    }

    public void putString(String key, String value) {
        if (preferences != null) {
            preferences.putString(key, value);
        }
    }

    /**
     * Type mismatches are handled inside PreferenceStore, which returns defaultValue instead of
     * throwing.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences != null? preferences.getBoolean(key, defaultValue) : defaultValue;
    }

    public String getString(String key, String defaultValue) {
        return preferences != null? preferences.getString(key, defaultValue) : defaultValue;
    }
}
