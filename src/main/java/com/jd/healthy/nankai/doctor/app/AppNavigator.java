package com.jd.healthy.nankai.doctor.app;

import android.content.Context;

/**
 * Navigation used by the login screens.
 */
public final class AppNavigator {

    private AppNavigator() {
    }

    public static void toLogin(Context context) {
        Navigator.openLogin(context);
    }
}
