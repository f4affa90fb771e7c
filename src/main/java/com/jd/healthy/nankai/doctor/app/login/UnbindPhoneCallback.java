/*
 * Receives the result of the register screen's unbind request. On success it toasts the returned
 * integer and opens the code-input screen with unbind set to true. On error or failure it clears
 * loading and toasts the message from the result.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.content.Intent;

import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.SuccessResult;

class UnbindPhoneCallback extends OnDataCallback<SuccessResult> {

    final RegistActivity activity;

    UnbindPhoneCallback(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SuccessResult successResult) {
        int pwdExpireTime = successResult.getIntVal();
        activity.setLoading(false);
        // The integer is shown as plain text, so a value of 60 appears as "60".
        ToastUtils.show(activity, String.valueOf(pwdExpireTime));
        Intent intent = new Intent(activity,
                InputMessageCodeActivity.class);
        // The same integer is also passed on as the pwdExpireTime extra.
        intent.putExtra("pwdExpireTime", pwdExpireTime);
        intent.putExtra("phoneNum", RegistActivity.phoneNumber);
        // True marks the unbind path; MessageCodeCallback passes false for registration.
        intent.putExtra("unbind", true);

        activity.startActivity(intent);
    }

    @Override
    public void onError(ErrorResult errorResult) {
        activity.setLoading(false);
        ToastUtils.show(activity, errorResult.getErrorMsg());
    }

    @Override
    public void onFail(FailResult failResult) {
        // Loading is cleared before any toast, matching the other handlers.
        activity.setLoading(false);
        String msg = failResult.getMessage();
        int valueCode = failResult.getReplyCode();
        if (valueCode == 0x17) {
            ToastUtils.show(activity, msg);
        } else if (valueCode == 0x1f) {
            ToastUtils.show(activity,
                    msg);
        } else {
            ToastUtils.show(activity, msg);
        }
    }
}
