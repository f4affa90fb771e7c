/*
 * Handles the result of refreshing the register screen's image captcha. On success it reveals the
 * captcha row, stores the returned data, decodes its image bytes into the view and clears the
 * typed code. On error or failure it shows a toast.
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

class PicCodeCallback extends OnDataCallback<PicDataInfo> {

    final RegistActivity activity;

    PicCodeCallback(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PicDataInfo picData) {
        activity.setLoading(false);
        activity.authCodeLayout.setVisibility(View.VISIBLE);
        // The stored data is what the next refreshImageCode call sends, so each refresh builds on
        // the latest result.
        activity.picDataInfo = picData;
        // A null result skips decoding, which leaves the old image in place while picDataInfo
        // becomes null.
        if (activity.picDataInfo != null) {
            byte[] bytes = activity.picDataInfo.getsPicData();
            // decodeByteArray returns null for bytes it cannot decode, and setting a null bitmap
            // clears the image view.
            Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            activity.authCodeImage.setImageBitmap(bmp);
        }
        // The code field is emptied so an answer typed for the old image is not submitted with the
        // new one.
        activity.authCodeEdit.setText("");
    }

    @Override
    public void onError(ErrorResult errorResult) {
        activity.setLoading(false);
        ToastUtils.show(activity, errorResult.getErrorMsg());
    }

    @Override
    public void onFail(FailResult failResult) {
        activity.setLoading(false);
        // Reply codes 17 and 18 drop the stored captcha data, so the next refresh sends null
        // instead of the old data.
        if (failResult.getReplyCode() == 17)
            activity.picDataInfo = null;
        if (failResult.getReplyCode() == 18)
            activity.picDataInfo = null;
        ToastUtils.show(activity, failResult.getMessage());
    }
}
