/*
 * Receives the login SDK's reply to a jump-token request and only writes log lines. An error logs
 * its message, a fail logs its reply code and message, and a success logs whether the URL and
 * token arrived.
 */
package com.jd.healthy.nankai.doctor.app.login;

import app.lifecycle.LoggerHolder;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.ReqJumpTokenResp;

class JumpTokenLogCallback extends OnDataCallback<ReqJumpTokenResp> {
    final LoginActivity activity;

    JumpTokenLogCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ErrorResult result) {
        LoggerHolder.getLogger().e("error error=", result.getErrorMsg());
    }

    @Override
    public void onFail(FailResult result) {
        LoggerHolder.getLogger().e("failResult failResult.getReplayCode=", "" + result.getReplyCode());
        LoggerHolder.getLogger().e("failResult failResult.getMessage=", result.getMessage());
    }

    @Override
    public void onSuccess(ReqJumpTokenResp reqJumpTokenResp) {
        // Success logs only "null" or "received" for each field, so the URL and token values are
        // not written to the log here.
        LoggerHolder.getLogger().e("onSuccess url=", reqJumpTokenResp.getUrl() == null ? "null" : "received");
        LoggerHolder.getLogger().e("onSuccess token=", reqJumpTokenResp.getToken() == null ? "null" : "received");
    }
}
