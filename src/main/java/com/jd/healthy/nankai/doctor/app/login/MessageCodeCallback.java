/*
 * Receives the result of the register screen's SMS verification code request. On success it opens
 * the code-input screen with the returned integer, the phone number and an unbind flag of false.
 * On error or failure it clears loading and shows a toast.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.content.Intent;

import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.SuccessResult;

import org.json.JSONObject;

class MessageCodeCallback extends OnDataCallback<SuccessResult> {

    final RegistActivity activity;

    MessageCodeCallback(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SuccessResult successResult) {
        // The returned integer is forwarded as the pwdExpireTime extra.
        int pwdExpireTime = successResult.getIntVal();
        activity.setLoading(false);

        String codeMsg = String.valueOf(pwdExpireTime);

        Intent intent = new Intent(activity, InputMessageCodeActivity.class);
        intent.putExtra("pwdExpireTime", pwdExpireTime);
        // phoneNumber is a static field of RegistActivity, so whatever value was last stored there
        // is sent.
        intent.putExtra("phoneNum", RegistActivity.phoneNumber);
        // False marks this as the registration path; UnbindPhoneCallback passes true.
        intent.putExtra("unbind", false);
        activity.startActivity(intent);
    }

    @Override
    public void onError(ErrorResult errorResult) {
        activity.setLoading(false);
        String msg = "";
        try {
            if (errorResult.getErrorMsg() != null) {
                // The error message is parsed as JSON and its errMsg field is shown. If the
                // message is null, is not valid JSON or lacks errMsg, msg stays empty and the
                // toast shows an empty string.
                JSONObject object = new JSONObject(errorResult.getErrorMsg());
                msg = object.getString("errMsg");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ToastUtils.show(activity, msg);
    }

    @Override
    public void onFail(FailResult failResult) {
        // Loading is cleared before the toast in every handler, so no outcome leaves it set.
        activity.setLoading(false);
        String msg = failResult.getMessage();
        int valueCode = failResult.getReplyCode();
        if (valueCode == 0x17) {
            ToastUtils.show(activity, msg);
        } else {
            ToastUtils.show(activity, msg);
        }
    }
}
