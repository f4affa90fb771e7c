/* Stand-in for the React Native wrapper (see JDReactHelper). */
package com.weltetia.common.jdreactFramework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltetia.common.jdreactFramework.JDReactHelper;

/** The debug "block" bundle a developer pointed the React screens at, kept in preferences. */
public class ReactSharedPreferenceUtils {
    private static SharedPreferences prefs() {
        Context context = JDReactHelper.newInstance().getApplicationContext();
        return context == null ? null : context.getSharedPreferences("jdreact_block", Context.MODE_PRIVATE);
    }

    public static String getBlockPath(String key) {
        SharedPreferences p = prefs();
        return p == null ? null : p.getString(key + "_path", null);
    }

    public static String getBlockBundleName(String key) {
        SharedPreferences p = prefs();
        return p == null ? null : p.getString(key + "_bundle", null);
    }
}
