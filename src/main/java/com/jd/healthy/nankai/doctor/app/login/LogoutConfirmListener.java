/*
 * Dialog button handler on the forced-logout screen: it sends the force-logout command with false,
 * then calls logoutAndRelogin with true.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final ForceLogoutActivity activity;

    LogoutConfirmListener(ForceLogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.sendForceLogoutCommand(false);
        // The keep-session handler differs only in passing false here.
        this.activity.logoutAndRelogin(true);
    }
}
