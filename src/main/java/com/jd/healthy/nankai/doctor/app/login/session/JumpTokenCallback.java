/*
 * Receives the SDK's jump-token reply, builds a jump URL from it and starts a CookieFetchTask
 * chain. That chain copies cookies from every redirect response into the WebView store. It also
 * maintains ClientUtils.cookieStale: success clears it, an error sets it, and a plain failure
 * leaves it unchanged.
 */
package com.jd.healthy.nankai.doctor.app.login.session;

import android.util.Log;
import android.webkit.CookieManager;

import com.jd.healthy.nankai.doctor.app.util.AppLog;

import java.util.List;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.ReqJumpTokenResp;

final class JumpTokenCallback extends OnDataCallback<ReqJumpTokenResp> {
    @Override
    public void onSuccess(ReqJumpTokenResp resp) {
        ClientUtils.cookieStale = false;
        AppLog.debug("h5url", "onSuccess " + resp.getUrl());
        // Produces "<resp url>?wjmpkey=<token>&to=<target>" by plain string formatting.
        String Jumpurl = String.format(
                "%1$s?wjmpkey=%2$s&to=%3$s",
                resp.getUrl(),
                resp.getToken(),
                "https://clinic-portal.example/test"
        );
        fetchCookies(Jumpurl);
    }

    @Override
    public void onFail(FailResult failResult) {

    }

    @Override
    public void onError(ErrorResult errorResult) {
        ClientUtils.cookieStale = true;
    }

    void fetchCookies(String url) {
        // A null or empty URL stops the redirect chain, since CookieFetchTask passes null when no
        // Location header was sent.
        if (url == null || url.equals("")) return;
        new Thread(new CookieFetchTask(this, url)).start();
    }

    // copies every Set-Cookie header that names a DOMAIN into the WebView cookie store
    void storeCookies(List<String> cookies) {
        if (cookies == null) return;

        for (String cookie : cookies) {
            String domain = "";
            // For a header "k=v; DOMAIN=d; Path=/" the domain is d, and k=v, DOMAIN=d and Path=/
            // are each set as separate cookie strings for d; the name match is case-sensitive.
            String[] parts = cookie.split("; ");
            for (String p : parts) {
                String[] pp = p.split("=");
                if (pp[0].equals("DOMAIN")) {
                    domain = pp[1];
                    break;
                }
            }
            if (domain.equals("")) continue;
            for (String p : parts) {
                Log.d("ReactMethod add ===", domain + " : " +
                        p.split("=")[0]);
                CookieManager.getInstance().setCookie(
                        domain, p);
            }

        }
    }
}
