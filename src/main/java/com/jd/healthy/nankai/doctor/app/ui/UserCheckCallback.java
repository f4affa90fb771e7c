/*
 * Login-check result for PortalActivity. Failure opens the login screen, and success opens main
 * tab 0 with no transition animation. Both paths then finish the activity.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;

class UserCheckCallback implements ClientUtils.ICheckUserCallback {

    final PortalActivity activity;

    UserCheckCallback(PortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String error) {
        Navigator.openLogin(activity);
        activity.finish();
    }

    @Override
    public void onSuccess() {
        Navigator.startMainTabById(activity, 0);
        activity.overridePendingTransition(0, 0);
        activity.finish();
    }
}
