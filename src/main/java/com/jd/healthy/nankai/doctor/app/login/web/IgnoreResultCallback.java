/*
 * Login SDK callback whose success, error and failure handlers all do nothing. Whatever the call
 * returns is dropped, and the held activity is never used here.
 */
package com.jd.healthy.nankai.doctor.app.login.web;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

class IgnoreResultCallback extends OnCommonCallback {
    final WebViewActivity activity;

    IgnoreResultCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(ErrorResult result) {
    }

    @Override
    public void onFail(FailResult result) {
    }
}
