/*
 * Completion callback for the set-password request started by CompleteClickListener. Every outcome
 * first hides the loading view. Success toasts a registration message and returns to login; error
 * and failure toast the message from the result.
 */
package com.jd.healthy.nankai.doctor.app.login;

import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

class SetPasswordCallback extends OnCommonCallback {

    /**
     * The activity is reached through this listener's activity field.
     */
    final CompleteClickListener wrapper;

    SetPasswordCallback(CompleteClickListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onSuccess() {
        this.wrapper.activity.hideLoading();
        ToastUtils.show(this.wrapper.activity, "注册成功");
        // returnToLogin opens the login screen and finishes the set-password screen.
        this.wrapper.activity.returnToLogin();
    }

    @Override
    public void onError(ErrorResult errorResult) {
        this.wrapper.activity.hideLoading();
        ToastUtils.show(this.wrapper.activity, errorResult.getErrorMsg());
    }

    @Override
    public void onFail(FailResult failResult) {
        this.wrapper.activity.hideLoading();
        String msg = failResult.getMessage();
        // The reply code is held in a byte, and all of the listed values fit in its range.
        byte valueCode = failResult.getReplyCode();
        if (valueCode == 22 || valueCode == 1 || valueCode == 25
                || valueCode == 26 || valueCode == 27 || valueCode == 28
                || valueCode == 29 || valueCode == 30) {
            ToastUtils.show(this.wrapper.activity, msg);
        } else {
            ToastUtils.show(this.wrapper.activity, msg);
        }
    }
}
