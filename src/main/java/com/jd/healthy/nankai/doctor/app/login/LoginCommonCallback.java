/*
 * Login SDK callback for the login screen. Every outcome first clears the loading state. Success
 * then leaves the screen with its exit animation, while an error or a fail shows the SDK's message
 * as a toast.
 */
package com.jd.healthy.nankai.doctor.app.login;

import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

class LoginCommonCallback extends OnCommonCallback {
    final LoginActivity activity;

    LoginCommonCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.setLoadingState(false);
        activity.exitWithAnimation();
    }

    @Override
    public void onError(ErrorResult result) {
        // Error and fail differ only in which result object supplies the message text.
        activity.setLoadingState(false);
        ToastUtils.showActivityToast(activity, result.getErrorMsg());
    }

    @Override
    public void onFail(FailResult result) {
        activity.setLoadingState(false);
        String failInfo = result.getMessage();
        ToastUtils.showActivityToast(activity, failInfo);
    }
}
