/*
 * Callback for an exit-login request made on the forced-logout screen. Success, failure and error
 * each just write a verbose log entry tagged with that activity's TAG, and no further action
 * follows.
 */
package com.jd.healthy.nankai.doctor.app.login;

import com.jd.healthy.nankai.doctor.app.util.AppLog;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

class ExitLoginCallback extends OnCommonCallback {

    final ForceLogoutActivity activity;

    ExitLoginCallback(ForceLogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ErrorResult errorResult) {
        // The log line carries the error result's message text.
        AppLog.verbose(ForceLogoutActivity.TAG, "exitLogin onError " + errorResult.getErrorMsg());
    }

    @Override
    public void onFail(FailResult failResult) {
        // Only a fixed text is logged; the failure result itself is ignored.
        AppLog.verbose(ForceLogoutActivity.TAG, "exitLogin onFail ");
    }

    @Override
    public void onSuccess() {
        AppLog.verbose(ForceLogoutActivity.TAG, "exitLogin onSuccess ");
    }
}
