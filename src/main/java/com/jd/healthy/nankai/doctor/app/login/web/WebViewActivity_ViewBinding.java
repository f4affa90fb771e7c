/*
 * Binds WebViewActivity's views from a root view. The web layout, WebView, progress bar and
 * network-error view are looked up by id as required, and the reload button gets a
 * ReloadClickListener. unbind reverses this, clearing the fields and the listener, and may run
 * only once.
 */
package com.jd.healthy.nankai.doctor.app.login.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View reloadView;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, naming the field in the
    // message.
    target.mWebLayout = Utils.findRequiredView(source, R.id.web_layout, "field 'mWebLayout'");
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.networkError = Utils.findRequiredView(source, R.id.network_error_tips_view, "field 'networkError'");
    view = Utils.findRequiredView(source, R.id.network_error_reload, "method 'onErrorReload'");
    reloadView = view;
    view.setOnClickListener(new ReloadClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebLayout = null;
    target.mWebView = null;
    target.loading = null;
    target.networkError = null;

    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
