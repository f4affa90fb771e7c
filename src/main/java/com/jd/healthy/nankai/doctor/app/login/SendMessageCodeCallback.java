/*
 * Handles the reply to an SMS-code send request with the same branches as
 * ResendMessageCodeCallback. Success starts the countdown and makes the get-code button
 * unclickable; an error and most fail codes show a toast.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.widget.Toast;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.SuccessResult;

class SendMessageCodeCallback extends OnDataCallback<SuccessResult> {
    final InputMessageCodeActivity activity;

    SendMessageCodeCallback(InputMessageCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SuccessResult result) {
        result.getIntVal();
        // The same two steps, starting the countdown and locking the button, also run in the
        // code-31 fail branch below.
        activity.countDownTimer.start();
        activity.getCodeButton.setClickable(false);
    }

    @Override
    public void onError(ErrorResult result) {
        Toast.makeText(activity, result.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(FailResult result) {
        String failinfo = result.getMessage();
        // Code 23 and the default branch behave alike and toast the server message; only code 31
        // skips the toast.
        if (result.getReplyCode() == 23) {
            Toast.makeText(activity, failinfo, Toast.LENGTH_SHORT).show();
        } else if (result.getReplyCode() == 31) {
            activity.countDownTimer.start();
            activity.getCodeButton.setClickable(false);
        } else {
            Toast.makeText(activity, failinfo, Toast.LENGTH_SHORT).show();
        }
    }
}
