/*
 * Dialog button handler on the forced-logout screen: it sends the force-logout command with false,
 * then calls logoutAndRelogin with false.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.content.DialogInterface;

class LogoutKeepListener implements DialogInterface.OnClickListener {

    final ForceLogoutActivity activity;

    LogoutKeepListener(ForceLogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.sendForceLogoutCommand(false);
        // The confirm handler passes true here; everything else matches.
        this.activity.logoutAndRelogin(false);
    }
}
