/*
 * Receives a refreshed picture verification code for the login screen and keeps the activity's
 * picDataInfo field and autoLayout container in step with it. Every outcome first clears the
 * loading state.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.PicDataInfo;

class RefreshImageCodeCallback extends OnDataCallback<PicDataInfo> {
    final LoginActivity activity;

    RefreshImageCodeCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PicDataInfo picDataInfo) {
        activity.setLoadingState(false);
        // The field is assigned before the null check, so a null reply clears picDataInfo but
        // leaves the container's visibility as it was.
        activity.picDataInfo = picDataInfo;
        if (picDataInfo != null) {
            activity.autoLayout.setVisibility(View.VISIBLE);
            byte[] bytes = activity.picDataInfo.getsPicData();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            activity.imageViewAutoCode.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onError(ErrorResult errorResult) {
        activity.setLoadingState(false);
        ToastUtils.showActivityToast(activity, errorResult.getErrorMsg());
    }

    @Override
    public void onFail(FailResult failResult) {
        activity.setLoadingState(false);
        // Reply codes 17 and 18 each drop the stored picture and hide its container. Every fail
        // code, these two included, still shows the message as a toast.
        if (failResult.getReplyCode() == 17) {
            activity.picDataInfo = null;
            activity.autoLayout.setVisibility(View.GONE);
        }
        if (failResult.getReplyCode() == 18) {
            activity.picDataInfo = null;
            activity.autoLayout.setVisibility(View.GONE);
        }
        ToastUtils.showActivityToast(activity, failResult.getMessage());
    }
}
