/*
 * Checks custom input-dialog text as an email address. Every input, valid or not, is first written
 * to the activity's lastUrl, which SendMailClickListener later sends.
 */
package com.jd.healthy.nankai.doctor.app.login.web;

import com.jd.healthy.nankai.doctor.app.dialog.CustomDialogs;
import com.jd.healthy.nankai.doctor.app.util.ValidateUtils;

class CustomInputCallback implements CustomDialogs.OnCustomInputDialogCallback {
    final WebViewActivity activity;

    CustomInputCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean validate(String input) {
        this.activity.lastUrl = input;
        return ValidateUtils.isValidEmail(input);
    }
}
