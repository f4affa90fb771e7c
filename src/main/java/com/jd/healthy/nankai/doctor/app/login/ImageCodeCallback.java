/*
 * Handles the outcome of the phone-number and picture-code check that SubmitClickListener starts,
 * acting only through that listener's RegistActivity. Errors and most failures become toasts of
 * the returned message. Reply codes 15 and 17 also load the fresh picture carried by the failure
 * and clear the typed code. Success opens a confirm dialog showing the phone number that
 * SubmitClickListener stored.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

class ImageCodeCallback extends OnCommonCallback {
    /**
     * Kept only to reach its activity, whose views and picDataInfo field this callback reads and
     * writes.
     */
    final SubmitClickListener listener;

    ImageCodeCallback(SubmitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(ErrorResult errorResult) {
        ToastUtils.showToast(listener.activity, errorResult.getErrorMsg());
    }

    @Override
    public void onFail(FailResult failResult) {
        String errorMessage = failResult.getMessage();
        if (failResult.getReplyCode() == 22) {
            // Reply code 22 opens a dialog tagged with the action "unbind" instead of a toast.
            listener.activity.showConfirmDialog(listener.activity, "",
                    listener.activity.getResources().getString(R.string.unbindMsg),
                    listener.activity.getResources().getString(R.string.unbind),
                    "unbind");
        } else if (failResult.getReplyCode() == 15 || failResult.getReplyCode() == 17) {
            // The activity's picDataInfo is replaced by the one in the failure, so the next submit
            // sends this new picture's data; if the failure carries none, the field becomes null
            // and only the toast appears.
            listener.activity.picDataInfo = failResult.getPicDataInfo();
            if (null != listener.activity.picDataInfo) {
                byte[] bytes = listener.activity.picDataInfo.getsPicData();
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                listener.activity.authCodeImage.setImageBitmap(bitmap);
                // 清空验证码
                listener.activity.authCodeEdit.setText("");
            }
            errorMessage = errorMessage + listener.activity.getResources().getString(R.string.inputAgain);
            ToastUtils.showToast(listener.activity, errorMessage);
        } else if (failResult.getReplyCode() == 50) {
            ToastUtils.showToast(listener.activity, errorMessage);
        } else {
            ToastUtils.showToast(listener.activity, errorMessage);
        }
    }

    @Override
    public void onSuccess() {
        // The dialog body is the static RegistActivity.phoneNumber, which SubmitClickListener set
        // just before starting the check.
        listener.activity.showConfirmDialog(listener.activity,
                listener.activity.getResources().getString(R.string.sendTo),
                RegistActivity.phoneNumber, listener.activity.getResources().getString(R.string.confirm),
                "toRegist");
    }
}
