/*
 * Callback for an exit-login request from the forced-logout screen. None of the three outcomes
 * changes any state; each only writes a verbose log line under that activity's tag.
 */
package com.jd.healthy.nankai.doctor.app.login;

import com.jd.healthy.nankai.doctor.app.util.AppLog;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

class ExitLoginAltCallback extends OnCommonCallback {

    final ForceLogoutActivity activity;

    ExitLoginAltCallback(ForceLogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ErrorResult errorResult) {
        // Only the error path appends the result's message to the log line.
        AppLog.verbose(ForceLogoutActivity.TAG, "exitLogin onError " + errorResult.getErrorMsg());
    }

    @Override
    public void onFail(FailResult failResult) {
        // The failure details are not logged, only a fixed text.
        AppLog.verbose(ForceLogoutActivity.TAG, "exitLogin onFail ");
    }

    @Override
    public void onSuccess() {
        AppLog.verbose(ForceLogoutActivity.TAG, "exitLogin onSuccess ");
    }
}
