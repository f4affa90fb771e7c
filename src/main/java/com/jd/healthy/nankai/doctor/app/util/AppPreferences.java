/*
 * Hands out private-mode SharedPreferences, either for the shared file named by PREFS_NAME or for
 * a file named by the caller, and holds key names for flags stored in them.
 */
package com.jd.healthy.nankai.doctor.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    private static final String PREFS_NAME = "global";

    /**
     * 是否第一次启动应用程序
     */
    public static final String KEY_IS_FIRST = "isfirst";

    /**
     * 是否已接受协议
     */
    public static final String KEY_ACCEPT_AGREEMENT = "ACCEPT_AGREEMENT";

    /**
     * 是否首次安装
     */
    public static final String KEY_IS_FIRST_INSTALL = "is_first_install";

    /**
     * 获取全局配置信息
     */
    public static SharedPreferences getGlobalPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 获取指定名称的配置信息
     */
    public static SharedPreferences getPreferences(Context context, String name) {
        // Each different name gives a separate file; passing PREFS_NAME returns the same store as
        // getGlobalPreferences.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
