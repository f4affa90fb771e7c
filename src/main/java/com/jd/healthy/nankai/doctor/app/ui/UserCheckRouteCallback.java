/*
 * Login-check result for FirstLaunchRunnable, reaching PortalActivity through its owner. Both
 * outcomes open the ad web view with the activity's adBean, aimed at LoginActivity on failure and
 * MainActivity on success, then finish the activity.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import com.jd.healthy.nankai.doctor.app.MainActivity;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.login.LoginActivity;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;

class UserCheckRouteCallback implements ClientUtils.ICheckUserCallback {

    final FirstLaunchRunnable owner;

    UserCheckRouteCallback(FirstLaunchRunnable owner) {
        this.owner = owner;
    }

    @Override public void onFail(String error) {
        Navigator.openAdWebViewForClass(owner.activity, owner.activity.adBean, LoginActivity.class);
        owner.activity.finish();
    }

    @Override public void onSuccess() {
        Navigator.openAdWebViewForClass(owner.activity, owner.activity.adBean, MainActivity.class);
        owner.activity.finish();
    }
}
