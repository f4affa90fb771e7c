/*
 * Callback from the login SDK for MineFragment. An error shows its message as a toast on the
 * fragment's activity, while failure and success do nothing here.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.fragment;


import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

class LoginErrorCallback extends OnCommonCallback {

    final MineFragment fragment;

    LoginErrorCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only the error branch reports to the user, and the message text comes straight from the
     * SDK's error result.
     */
    @Override
    public void onError(ErrorResult errorResult) {
        ToastUtils.showToast(fragment.getActivity(), errorResult.getErrorMsg());
    }

    /**
     * 失败
     *
     * @param failResult FailResult
     */
    @Override
    public void onFail(FailResult failResult) {

    }

    /**
     * 成功
     */
    @Override
    public void onSuccess() {

    }
}
