package com.jd.healthy.nankai.doctor.app.ui;

import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;

/**
 * Result of the user check. Success opens main tab 0 and failure opens login; both finish the
 * guide activity.
 */
class UserCheckCallback2 implements ClientUtils.ICheckUserCallback {
    final UserGuideActivity activity;

    UserCheckCallback2(UserGuideActivity userGuideActivity) {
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
