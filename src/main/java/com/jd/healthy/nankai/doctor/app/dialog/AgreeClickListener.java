/*
 * Handles the agree button of the privacy dialog built by DialogHelper.showPrivacyAgreement. Once
 * the user accepts, it closes the dialog, starts the application's services if the application
 * instance exists, records the first-install flag as answered, opens login and finishes the host
 * activity.
 */
package com.jd.healthy.nankai.doctor.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.util.AppPreferences;

final class AgreeClickListener implements View.OnClickListener {
    final Dialog dialog;
    final Context context;

    AgreeClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Context ctx = this.context;
        // Both checks make the click act once: the dialog is dismissed below, so a second tap
        // finds it not showing and does nothing.
        if (ctx instanceof Activity && ((Activity) ctx).isFinishing() == false) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                if (null != DoctorHelperApplication.instance) {
                    DoctorHelperApplication.instance.startAppServices();
                }

                // 已经同意,将标志位设置为false
                AppPreferences.getGlobalPreferences(DoctorHelperApplication.getApp()).edit().putBoolean("is_first_install", false).apply();

                Navigator.openLogin(context);
                ((Activity) context).finish();
            }
        }
    }
}
