/*
 * Copies the agreement checkbox state into the login screen's isLoginPending field and records a
 * page statistics event for each check or uncheck.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.widget.CompoundButton;

import app.doctor.util.PageStats;

class AgreementCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;

    AgreementCheckedListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The field takes the new checkbox state before the event is tracked, for both the checked
        // and the unchecked case.
        activity.isLoginPending = isChecked;
        if (isChecked) {
            //用户勾选了协议
            PageStats.trackEvent(activity.getApplication(), "LoginAgreementSelect");
        } else {
            //用户取消了勾选
            PageStats.trackEvent(activity.getApplication(), "LoginAgreementUnselect");
        }
    }
}
