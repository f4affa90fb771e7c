/*
 * Debounced click handler that passes a tap on to the login activity's showPassword method; the
 * ButterKnife base class drops repeat clicks that arrive before the first one is handled.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShowPasswordClickListener extends DebouncingOnClickListener {
    final LoginActivity_ViewBinding loginActivity_ViewBinding;
    final LoginActivity activity;

    ShowPasswordClickListener(LoginActivity_ViewBinding loginActivity_ViewBinding, LoginActivity loginActivity) {
        this.loginActivity_ViewBinding = loginActivity_ViewBinding;
        this.activity = loginActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.showPassword();
    }
}
