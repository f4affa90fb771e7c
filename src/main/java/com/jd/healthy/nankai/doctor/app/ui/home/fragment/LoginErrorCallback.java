/*
 * Callback for a login SDK request made from the home fragment. Only onError reacts, showing the
 * error message as a toast on the fragment's activity; success and failure are ignored.
 */
package com.jd.healthy.nankai.doctor.app.ui.home.fragment;


import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

class LoginErrorCallback extends OnCommonCallback {
    final HomeFragment fragment;

    LoginErrorCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(final ErrorResult errorResult) {
        // String concatenation turns a null message into the text "null" rather than throwing.
        ToastUtils.showToast(this.fragment.getActivity(), "" + errorResult.getErrorMsg());
    }

    @Override
    public void onFail(final FailResult failResult) {
    }
}
