/*
 * Logs each outcome of the logout request under ClientUtils.TAG and changes no state;
 * ClientUtils.logout has already cleared the local online state, whatever this callback later
 * reports.
 */
package com.jd.healthy.nankai.doctor.app.login.session;

import com.jd.healthy.nankai.doctor.app.util.AppLog;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

final class ExitLoginCallback extends OnCommonCallback {
    @Override
    public void onError(ErrorResult errorResult) {

        AppLog.verbose(ClientUtils.TAG, "clearLocalUserInfo onError " + errorResult.getErrorMsg());
    }

    @Override
    public void onFail(FailResult failResult) {

        AppLog.verbose(ClientUtils.TAG, "clearLocalUserInfo onFail");
    }

    @Override
    public void onSuccess() {
        AppLog.verbose(ClientUtils.TAG, "clearLocalUserInfo onSuccess");
    }
}
