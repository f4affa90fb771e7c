/*
 * Handles the reply to a request to send the SMS code again. Success starts the activity's
 * countdown and makes the get-code button unclickable, and an error shows its message as a toast.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.widget.Toast;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.SuccessResult;

class ResendMessageCodeCallback extends OnDataCallback<SuccessResult> {
    final InputMessageCodeActivity activity;

    ResendMessageCodeCallback(InputMessageCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SuccessResult result) {
        result.getIntVal();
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

        // Reply code 31 is handled like success: it starts the countdown and locks the button
        // without a toast. Code 23 and any other code only show the server message.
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
