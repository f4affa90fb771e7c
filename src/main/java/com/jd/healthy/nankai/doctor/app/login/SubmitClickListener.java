/*
 * Validates the registration phone number and picture code typed into RegistActivity, then asks
 * the login helper to check both with country code "86", handing the result to an
 * ImageCodeCallback. The trimmed number is written to the static RegistActivity.phoneNumber before
 * the checks run, so the callback's success dialog shows the number from the latest tap.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.text.TextUtils;
import android.view.View;

import com.jd.healthy.nankai.doctor.R;

class SubmitClickListener implements View.OnClickListener {
    final RegistActivity activity;

    SubmitClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RegistActivity.phoneNumber = activity.phoneEditText.getText().toString().trim();
        String authCode = activity.authCodeEdit.getText().toString().trim();

        // Checks run in order, and each failure shows a confirm dialog with an empty action and
        // returns. They cover an empty number, then a length outside 11 to 12 characters (10
        // fails, while 11 and 12 pass), then, only when loadingFlag is true, a missing picture and
        // an empty typed code.
        if (TextUtils.isEmpty(RegistActivity.phoneNumber)) {
            activity.showConfirmDialog(activity, "",
                    activity.getResources().getString(R.string.inputPhotoNum),
                    activity.getResources().getString(R.string.confirm), "");
            return;
        } else if (!(RegistActivity.phoneNumber.length() >= 11
                && RegistActivity.phoneNumber.length()
                <= 12)) {
            activity.showConfirmDialog(activity, "",
                    activity.getResources().getString(R.string.phoneNumError),
                    activity.getResources().getString(R.string.confirm), "");
            return;
        } else if (activity.loadingFlag && activity.picDataInfo == null) {
            activity.showConfirmDialog(activity, "",
                    activity.getResources().getString(R.string.freshImageCode),
                    activity.getResources().getString(R.string.confirm), "");
            return;
        } else if (activity.loadingFlag && TextUtils.isEmpty(authCode)) {
            activity.showConfirmDialog(activity, "",
                    activity.getResources().getString(R.string.inputImageCode),
                    activity.getResources().getString(R.string.confirm), "");
            return;
        }

        // The typed code goes into picDataInfo only when one exists; a null picDataInfo is passed
        // on unchanged.
        if (activity.picDataInfo != null) {
            activity.picDataInfo.setAuthCode(authCode);
        }
        ImageCodeCallback imageCodeCallback = new ImageCodeCallback(this);
        activity.loginHelper
                .checkImageCodeAndPhoneNum(activity.picDataInfo, RegistActivity.phoneNumber, "86",
                activity.loadingFlag, activity.busyFlag, imageCodeCallback);
    }
}
