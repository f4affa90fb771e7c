package jd.cdyjy.jimcore.core.tcp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import jd.cdyjy.jimcore.App;

/**
 * The stored chat account (the user of the last successful login), kept in preferences so that
 * the core can log in again by itself.
 */
public class MyAccountInfo {
    private static final String FILE = "jimcore_account";
    private static final String KEY = "user";

    private static SharedPreferences prefs() {
        return App.getAppContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized UserInfo get() {
        String json = prefs().getString(KEY, null);
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new Gson().fromJson(json, UserInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static synchronized void put(UserInfo user) {
        if (user == null) return;
        prefs().edit().putString(KEY, new Gson().toJson(user)).commit();
    }

    /** True when an account that can log in (aid or password) is stored. */
    public static synchronized boolean hasMyInfo() {
        UserInfo u = get();
        return u != null && !TextUtils.isEmpty(u.pin) && (!TextUtils.isEmpty(u.aid) || !TextUtils.isEmpty(u.pwd));
    }

    public static synchronized void clear() {
        prefs().edit().remove(KEY).commit();
    }

    /** Forgets everything but the pin, so the login screen can offer it again. */
    public static synchronized void clearWithoutPin() {
        UserInfo u = get();
        if (u == null) return;
        UserInfo kept = new UserInfo();
        kept.pin = u.pin;
        put(kept);
    }
}
