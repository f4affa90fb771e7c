/*
 * Handles a string answer whose quotes are kept as characters. Only the quoted text "1" opens a
 * cancel/confirm dialog before leaving. Any other value, null included, closes the page at once
 * through toClose.
 */
package com.jd.healthy.nankai.doctor.app.login.web;

import android.webkit.ValueCallback;

import com.jd.healthy.nankai.doctor.app.dialog.CustomDialogs;

class BackPressCallback implements ValueCallback<String> {
    final WebViewActivity activity;

    BackPressCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(String value) {
        // The page answers "1" when leaving it has to be confirmed first
        if ("\"1\"".equals(value)) {
            // The dialog is stored on the activity so that the cancel and confirm listeners, which
            // get this callback, can reach and dismiss it.
            this.activity.confirmDialog = CustomDialogs.createConfirmDialog(this.activity, "提醒", "返回后之前填写的信息将不会保存，确定要返回上一页面？", "取消", "确定", new CancelClickListener(this), new ConfirmClickListener(this));
            this.activity.confirmDialog.show();
        } else {
            this.activity.toClose(null);
        }
    }
}
