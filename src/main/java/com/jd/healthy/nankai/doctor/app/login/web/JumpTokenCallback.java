/*
 * Handles the login SDK's jump-token reply. It builds an entry URL from the returned address and
 * token, passes the activity's own url as an encoded target, and loads the result in the
 * activity's WebView. Errors are only logged and failures are ignored, so in either case the
 * WebView keeps its current page.
 */
package com.jd.healthy.nankai.doctor.app.login.web;

import com.jd.healthy.nankai.doctor.app.ui.BaseAppCompatActivity;
import com.jd.healthy.nankai.doctor.app.util.AppLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.ReqJumpTokenResp;

class JumpTokenCallback extends OnDataCallback<ReqJumpTokenResp> {
    final WebViewActivity activity;

    JumpTokenCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ReqJumpTokenResp resp) {
        AppLog.debug("h5url", "onSuccess " + resp.getUrl() + " " + resp.getToken());
        String realUrl = null;

        try {
            realUrl = String.format("%1$s?wjmpkey=%2$s&to=%3$s", resp.getUrl(), resp.getToken(), URLEncoder.encode(this.activity.url, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            AppLog.debug(BaseAppCompatActivity.TAG, "URLEncoder.encode 异常");
        }

        AppLog.debug("h5url", "real " + realUrl);
        this.activity.mWebView.loadUrl(realUrl);
    }

    @Override
    public void onError(ErrorResult result) {
        AppLog.debug("h5url", "onError" + result.getErrorMsg());
    }

    @Override
    public void onFail(FailResult result) {
    }
}
