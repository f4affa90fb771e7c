/*
 * Routes the guide screen on the result of a user check: success opens the main tabs at index 0,
 * failure opens the login screen, and either way the guide activity is finished.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;

class GuideUserCheckCallback implements ClientUtils.ICheckUserCallback {
    final UserGuideActivity activity;

    GuideUserCheckCallback(UserGuideActivity userGuideActivity) {
        this.activity = userGuideActivity;
    }

    @Override
    public void onFail(String message) {
        Navigator.openLogin(this.activity);
        this.activity.finish();
    }

    @Override
    public void onSuccess() {
        Navigator.startMainTabById(this.activity, 0);
        this.activity.finish();
    }
}
