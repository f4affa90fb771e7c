/*
 * Navigator callback that, when told to proceed, leaves the login screen through its exit
 * animation.
 */
package com.jd.healthy.nankai.doctor.app.login;

import com.jd.healthy.nankai.doctor.app.Navigator;

class NextTargetCallback implements Navigator.IStartNextTargetActivity {
    final LoginActivity activity;

    NextTargetCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void proceed() {
        activity.exitWithAnimation();
    }
}
