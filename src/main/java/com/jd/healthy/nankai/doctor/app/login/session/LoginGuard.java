/*
 * Starts the given intent when a user is logged in, otherwise redirects it to the login screen
 * through LoginRedirectCallback.
 */
package com.jd.healthy.nankai.doctor.app.login.session;

import android.content.Context;
import android.content.Intent;

public class LoginGuard {
    public static void checkLogin(Intent intent, Context context) {
        ClientUtils.checkUser(new LoginRedirectCallback(context, intent));
    }
}
