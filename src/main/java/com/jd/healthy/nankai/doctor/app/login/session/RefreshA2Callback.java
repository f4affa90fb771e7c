/*
 * Logs the outcome of ClientUtils.refreshA22: success writes a fixed message, an error writes its
 * message, and a failure is ignored; no state changes.
 */
package com.jd.healthy.nankai.doctor.app.login.session;

import com.jd.healthy.nankai.doctor.app.util.AppLog;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

final class RefreshA2Callback extends OnCommonCallback {
    @Override
    public void onSuccess() {
        AppLog.verbose("刷新A2成功");
    }

    @Override
    public void onError(ErrorResult errorResult) {
        AppLog.verbose(errorResult.getErrorMsg());
    }

    @Override
    public void onFail(FailResult failResult) {
    }
}
