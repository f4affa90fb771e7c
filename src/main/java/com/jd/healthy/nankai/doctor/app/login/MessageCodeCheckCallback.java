/*
 * Handles the server's check of a typed SMS code and reaches the screen through the click listener
 * that created it. A fail or an error shows its message as a short toast, and success opens
 * SetPasswordActivity.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

class MessageCodeCheckCallback extends OnCommonCallback {
    final ConfirmMessageCodeClickListener outer;

    MessageCodeCheckCallback(ConfirmMessageCodeClickListener listener) {
        this.outer = listener;
    }

    @Override
    public void onError(ErrorResult result) {
        Toast.makeText(outer.activity, result.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(FailResult result) {
        String failInfo = result.getMessage();
        Toast.makeText(outer.activity, failInfo, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {
        Intent intent = new Intent(outer.activity, SetPasswordActivity.class);
        Bundle bundle = new Bundle();
        // The phone number goes into the extras as a Serializable under the key "phoneNumber", so
        // the receiving screen has to read it with the same key.
        bundle.putSerializable("phoneNumber", outer.activity.phoneNum);
        intent.putExtras(bundle);
        outer.activity.startActivity(intent);
    }
}
