/*
 * Receives a Boolean result for the home fragment and ignores it. Both onNext and onErrorCompleted
 * are empty, so any reaction comes only from DefaultErrorHandlerSubscriber itself.
 */
package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;

class BooleanResultSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final HomeFragment fragment;

    BooleanResultSubscriber(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Boolean aBoolean) {
    }

    @Override
    public void onErrorCompleted() {
    }
}
