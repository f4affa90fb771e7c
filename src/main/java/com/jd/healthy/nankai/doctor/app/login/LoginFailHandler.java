/*
 * Handles failed login replies from the login SDK for the login screen. Every override except
 * hidePicData first runs the SDK's own handling through super and then does screen work. That work
 * is toasting the server message, counting repeated account failures, opening the SMS,
 * password-recovery or other web pages, and showing or hiding the picture code. The picture
 * handlers share the activity's picDataInfo field and autoLayout view with
 * RefreshImageCodeCallback.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.DoctorHelperApi;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import jd.wjlogin_sdk.common.listener.LoginFailProcessor;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;
import jd.wjlogin_sdk.model.PicDataInfo;

class LoginFailHandler extends LoginFailProcessor {
    final LoginActivity activity;

    LoginFailHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onCommonHandler(FailResult failResult) {
        super.onCommonHandler(failResult);
        // This general path dismisses the loading view; the reply-code handlers below do not call
        // dismissLoading themselves.
        activity.dismissLoading();
        ToastUtils.showToast(activity.getApplication(), failResult.getMessage());
    }

    @Override
    public void handle0x64(FailResult failResult) {
        super.handle0x64(failResult);
        ToastUtils.showToast(activity.getApplication(), failResult.getMessage());
    }

    @Override
    public void handle0x6a(FailResult failResult) {
        super.handle0x6a(failResult);
        ToastUtils.showToast(activity.getApplication(), failResult.getMessage());
    }

    @Override
    public void handleBetween0x7bAnd0x7e(FailResult failResult) {
        super.handleBetween0x7bAnd0x7e(failResult);
        ToastUtils.showToast(activity.getApplication(), failResult.getMessage());
    }

    @Override
    public void handle0x8(FailResult failResult) {
        super.handle0x8(failResult);
        ToastUtils.showToast(activity.getApplication(), failResult.getMessage());
    }

    @Override
    public void accountNotExist(FailResult failResult) {
        super.accountNotExist(failResult);
        super.accountNotExist(failResult);
        String failInfo = failResult.getMessage();
        failResult.getReplyCode();
        // The failure counter lives on the activity. When pendingAccount already equals
        // pendingPassword the count rises; otherwise pendingAccount is set to pendingPassword and
        // the count restarts at 1. For example, with pendingPassword unchanged, three failures in
        // a row give counts 1, 2 and 3.
        if (TextUtils.equals(activity.pendingAccount, activity.pendingPassword)) {
            activity.retryCount++;
        } else {
            activity.pendingAccount = activity.pendingPassword;
            activity.retryCount = 1;
        }

        // Counts of 1 and 2 show only the toast. From 3 on, the toast is followed by a dialog
        // whose action "toFindPwd" is the value FindPwdDialogClickListener checks for.
        if (activity.retryCount < 3) {
            ToastUtils.showToast(activity.getApplicationContext(), failInfo);
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), failInfo);
            activity.showAlertDialog(activity, "", "密码或账号不正确", "找回密码", "确定", "toFindPwd");
        }
    }

    @Override
    public void onSendMsg(FailResult failResult) {
        super.onSendMsg(failResult);
        // Relies on the reply carrying a jump result; its URL and token are joined by
        // buildTokenUrl and opened as a web page tagged "TAG_SMS".
        JumpResult result = failResult.getJumpResult();
        String token = result.getToken();
        String url = result.getUrl();
        String phoneUrl = activity.buildTokenUrl(url, token);
        activity.openWebPage(phoneUrl, "TAG_SMS");
    }

    @Override
    public void getBackPassword(FailResult failResult) {
        super.getBackPassword(failResult);
        String uuid = "";
        String account = activity.nameText.getText().toString().trim();
        String os_version = Build.VERSION.RELEASE;
        final PackageManager packageManager = activity.getPackageManager();
        PackageInfo packageInfo = null;
        // If the package lookup fails, the stack trace is printed and app_client_ver stays null,
        // which String.format writes into the URL as the text "null".
        try {
            packageInfo = packageManager.getPackageInfo(
                    activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String app_client_ver = packageInfo != null ? packageInfo.versionName : null;
        // The nine positional slots are filled in order: the base page, app id, show_title "0",
        // client type "android", OS version, app version, uuid, account and return URL.
        final String FIND_URL = "%1$s?appid=%2$s&show_title=%3$s&client_type=%4$s&os_version=%5$s&app_client_ver=%6$s&uuid=%7$s&account=%8$s&returnurl=%9$s";

        // Only the account goes through Uri.encode; the other values are placed into the query
        // string as they are.
        String url = String.format(FIND_URL,
                "https://plogin.m.jd.com/cgi-bin/m/mfindpwd",
                ClientUtils.appId,
                "0",
                "android",
                os_version,
                app_client_ver,
                uuid,
                Uri.encode(account),
                DoctorHelperApi.H5_CALLBACK_URL);

        Navigator.openWebView(activity.getApplicationContext(), url, "WEBVIEW_LOGIN_AGREEMENT");
    }

    @Override
    protected void showPicData(PicDataInfo picDataInfo) {
        // Unlike RefreshImageCodeCallback there is no null check, so picDataInfo must be non-null here.
        super.showPicData(picDataInfo);
        activity.picDataInfo = picDataInfo;
        activity.autoLayout.setVisibility(View.VISIBLE);
        // decodeByteArray returns null for bytes it cannot decode, and passing null to
        // setImageBitmap leaves the image view empty.
        byte[] bytes = activity.picDataInfo.getsPicData();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        activity.imageViewAutoCode.setImageBitmap(bitmap);
    }

    @Override
    protected void hidePicData() {
        // Clears the stored picture together with hiding its container, so the field and the
        // visible state stay in step; unlike the other overrides, this one does not call super.
        activity.picDataInfo = null;
        activity.autoLayout.setVisibility(View.GONE);
    }

    @Override
    public void handleBetween0x77And0x7a(FailResult failResult) {
        super.handleBetween0x77And0x7a(failResult);
        // Toasts the message, then opens the jump result's URL in the web view; like onSendMsg, it
        // relies on the reply carrying a jump result.
        ToastUtils.showToast(activity.getApplication(), failResult.getMessage());
        Navigator.openWebView(activity.getApplicationContext(), failResult.getJumpResult().getUrl(), "WEBVIEW_LOGIN_AGREEMENT");
    }
}
