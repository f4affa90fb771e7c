/*
 * Has the same shape as IgnoreResultCallback: all three OnCommonCallback handlers are empty, so
 * results of any kind are dropped and the stored activity is never read.
 */
package com.jd.healthy.nankai.doctor.app.login.web;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

class IgnoreResultCallbackAlt extends OnCommonCallback {
    final WebViewActivity activity;

    IgnoreResultCallbackAlt(WebViewActivity activity) {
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
