/*
 * Debounced click handler, built by the view binding, that calls the activity's onErrorReload;
 * DebouncingOnClickListener passes only the first of several rapid clicks to doClick.
 */
package com.jd.healthy.nankai.doctor.app.login.web;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReloadClickListener extends DebouncingOnClickListener {
    final WebViewActivity_ViewBinding binding;
    final WebViewActivity activity;

    ReloadClickListener(WebViewActivity_ViewBinding binding, WebViewActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onErrorReload();
    }
}
