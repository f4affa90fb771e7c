package com.jd.healthy.nankai.doctor.app;

import android.content.Context;

import com.jd.healthy.nankai.doctor.app.login.ForceLogoutActivity;

/**
 * The account was signed in elsewhere: shows the forced-logout screen with the server's notice.
 */
public final class ForceLogoutHelper {

    private ForceLogoutHelper() {
    }

    public static void forceLogout(Context context, Object body) {
        ForceLogoutActivity.start(context, body);
    }
}
