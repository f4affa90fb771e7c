/*
 * Routes PortalActivity once it is ready. The "isfirst" preference defaults to true, so a fresh
 * install opens the ad web view aimed at UserGuideActivity, stores false and finishes. Later
 * launches hand routing to ClientUtils.checkUser with a UserCheckRouteCallback.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.util.AppPreferences;

class FirstLaunchRunnable implements Runnable {

    final PortalActivity activity;

    FirstLaunchRunnable(PortalActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        boolean first = AppPreferences.getGlobalPreferences(activity.getApplication())
            .getBoolean("isfirst", true);
        if (first) {
            Navigator.openAdWebViewForClass(activity, activity.adBean, UserGuideActivity.class);
            // Stored with apply, which writes asynchronously, before the activity finishes.
            AppPreferences.getGlobalPreferences(activity.getApplication())
                .edit()
                .putBoolean("isfirst", false)
                .apply();
            activity.finish();
        } else {
            ClientUtils.checkUser(new UserCheckRouteCallback(this));
        }
    }

}
