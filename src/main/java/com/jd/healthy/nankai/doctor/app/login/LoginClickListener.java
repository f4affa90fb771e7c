/*
 * Debounced click handler that passes a tap on to the login activity's toLogin method; the
 * ButterKnife base class drops repeat clicks that arrive before the first one is handled.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginClickListener extends DebouncingOnClickListener {
    final LoginActivity_ViewBinding loginActivity_ViewBinding;
    final LoginActivity activity;

    LoginClickListener(LoginActivity_ViewBinding loginActivity_ViewBinding, LoginActivity loginActivity) {
        this.loginActivity_ViewBinding = loginActivity_ViewBinding;
        this.activity = loginActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.toLogin();
    }
}
