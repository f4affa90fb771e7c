/*
 * Receives the login SDK's result for LoginActivity. beforeHandleResult hides the loading
 * indicator. Success goes on to load the doctor's details. Errors and failures each reset the
 * loading state and show their message as a toast.
 */
package com.jd.healthy.nankai.doctor.app.login;


import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import jd.wjlogin_sdk.common.listener.AbsFailureProcessor;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

class LoginResultCallback extends OnLoginCallback {
    final LoginActivity loginActivity;

    LoginResultCallback(LoginActivity loginActivity, AbsFailureProcessor processor) {
        // The failure processor is passed unchanged to the SDK base class.
        super(processor);
        this.loginActivity = loginActivity;
    }

    @Override
    protected void beforeHandleResult() {
        // Hides the loading indicator and resets the loading state before the result is processed.
        loginActivity.dismissLoading();
        loginActivity.setLoadingState(false);
    }

    @Override
    public void onSuccess() {
        // Login is not finished here; it goes on through loadDoctorDetail on the activity.
        loginActivity.loadDoctorDetail();
    }

    @Override
    public void onError(ErrorResult errorResult) {
        loginActivity.setLoadingState(false);
        ToastUtils.showToast(loginActivity.getApplication(), errorResult.getErrorMsg());
    }

    @Override
    public void onFail(FailResult failResult) {
        loginActivity.setLoadingState(false);
        // Shows the failure's message with the application context.
        ToastUtils.showToast(loginActivity.getApplication(), failResult.getMessage());
    }
}
