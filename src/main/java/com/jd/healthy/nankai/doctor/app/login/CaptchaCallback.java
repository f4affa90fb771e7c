/*
 * Handles the login SDK's results for the registration screen. Success does nothing here. An error
 * or a failure always clears the loading state. A failure that carries picture data switches the
 * screen into image-captcha mode; any other failure shows its message as a toast. The activity's
 * picDataInfo, loadingFlag and captcha views are shared with the activity, which reads them later.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.PicDataInfo;

/**
 * 通用验证码回调接口
 */

class CaptchaCallback extends OnCommonCallback {

    final RegistActivity activity;

    CaptchaCallback(RegistActivity registActivity) {
        this.activity = registActivity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(ErrorResult errorResult) {
        activity.setLoading(false);
        ToastUtils.showMessage(activity, errorResult.getErrorMsg());
    }

    @Override
    public void onFail(FailResult failResult) {
        PicDataInfo picDataInfo = failResult.getPicDataInfo();
        activity.setLoading(false);
        activity.picDataInfo = picDataInfo;
        // A non-null picture payload means an image captcha is required. The captcha row is shown,
        // loadingFlag is set, and any code the user typed earlier is cleared so it is not sent
        // with the new image.
        if(activity.picDataInfo != null){
            activity.authCodeLayout.setVisibility(View.VISIBLE);
            activity.loadingFlag = true;
            byte[] b = activity.picDataInfo.getsPicData();
            // The whole byte array, from offset 0 to b.length, is decoded as one image for the
            // captcha view.
            Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
            activity.authCodeImage.setImageBitmap(bitmap);
            activity.authCodeEdit.setText("");
        } else{
            // Without picture data the failure is only a message, so the captcha row is hidden and
            // loadingFlag is reset to false.
            ToastUtils.showMessage(activity, failResult.getMessage());
            activity.loadingFlag = false;
            activity.authCodeLayout.setVisibility(View.GONE);
        }
    }

}
