/*
 * Sends the address stored in the activity's lastUrl through sendEmail2Download and then closes
 * the email dialog. The activity tracks the subscription, and SubmitMailSubscriber reports the
 * result.
 */
package com.jd.healthy.nankai.doctor.app.login.web;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.ui.BaseAppCompatActivity;
import com.jd.healthy.nankai.doctor.app.util.AppLog;

import rx.Subscription;

class SendMailClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    SendMailClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppLog.verbose(BaseAppCompatActivity.TAG, "sent mail " + this.activity.lastUrl);
        // With no injected repository the click returns early, so nothing is sent and the email
        // dialog stays open.
        if (this.activity.commonRepository == null) {
            return;
        }

        Subscription subscription = this.activity.commonRepository.sendEmail2Download(this.activity.lastUrl).subscribe(new SubmitMailSubscriber(this));
        this.activity.addSubscription(subscription);
        this.activity.emailDialog.dismiss();
    }
}
