/*
 * Logs the server's answer to a logout request under the base activity's tag. Success is logged at
 * debug level, and fail and error are logged at error level. It changes no screen state.
 */
package com.jd.healthy.nankai.doctor.app.login;

import com.jd.healthy.nankai.doctor.app.ui.BaseAppCompatActivity;

import app.lifecycle.LoggerHolder;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

class LogoutCallback extends OnCommonCallback {
    final LoginActivity activity;

    LogoutCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        LoggerHolder.getLogger().d(BaseAppCompatActivity.TAG, "退出,后台返回成功");
    }

    @Override
    public void onFail(FailResult failResult) {
        // The fail entry joins the server message and the reply code into one line.
        LoggerHolder.getLogger().e(BaseAppCompatActivity.TAG, "退出,后台返回onFail" + failResult.getMessage() + ",replycode:" + failResult.getReplyCode());
    }

    @Override
    public void onError(ErrorResult errorResult) {
        // The whole ErrorResult is logged through toString rather than only its message.
        LoggerHolder.getLogger().e(BaseAppCompatActivity.TAG, "退出,error" + errorResult.toString());
    }
}
