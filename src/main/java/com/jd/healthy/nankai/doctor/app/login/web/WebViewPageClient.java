/*
 * WebViewClient that shows the loading view while a page loads and sets the toolbar title from the
 * page title. It also reloads failed URLs that carry a fragment and routes special links. Links
 * are checked in order: tel: goes to callPhone, then handleCommunicationUrl gets a turn, then
 * login-callback URLs close or redirect, and finally jdHospital links open through an ACTION_VIEW
 * intent.
 */
package com.jd.healthy.nankai.doctor.app.login.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jd.healthy.nankai.doctor.app.api.DoctorHelperApi;
import com.jd.healthy.nankai.doctor.app.ui.BaseWhiteToolbarActivity;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class WebViewPageClient extends WebViewClient {
    final WebViewActivity activity;

    WebViewPageClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.loading.setVisibility(View.GONE);
        // An empty page title, a missing toolbar or useWebTitle being true all leave the toolbar
        // title unchanged.
        if (!this.activity.useWebTitle && ((BaseWhiteToolbarActivity) this.activity).toolbar != null && view != null && !TextUtils.isEmpty(view.getTitle())) {
            ((BaseWhiteToolbarActivity) this.activity).toolbar.setTitle(view.getTitle());
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.activity.loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (failingUrl.contains("#")) {
            // Load the page without its fragment, then step back twice in history
            view.loadUrl(failingUrl.split("#")[0]);

            try {
                Thread.sleep(400L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            view.goBack();
            view.goBack();
        }

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself; true means the link was handled
        // outside it.
        if (TextUtils.isEmpty(url)) {
            return false;
        } else if (url.startsWith("tel:")) {
            return this.activity.callPhone(url);
        } else if (this.activity.handleCommunicationUrl(url)) {
            return true;
        } else {
            // This branch does not return. After the toast and the redirect or finish, a callback
            // URL still falls through to the scheme check below, which returns false unless the
            // URL also starts with jdHospital.
            if (url.startsWith(DoctorHelperApi.H5_CALLBACK_URL) || url.contains("/user/login.action")) {
                ToastUtils.showToast(this.activity, "操作成功");
                // A non-empty loginType sends the URL to handleLoginRedirect; otherwise the
                // activity just finishes.
                if (!TextUtils.isEmpty(this.activity.loginType)) {
                    this.activity.handleLoginRedirect(url);
                } else {
                    this.activity.finish();
                }
            }
            // Both spellings of the scheme are accepted; the link goes to the system as a view
            // intent, and returning true stops the WebView from loading it.
            if (url.startsWith("jdHospital") || url.startsWith("jdhospital")) {
                view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                return true;
            } else {
                return false;
            }
        }
    }
}
