/*
 * On a tap, requests a new picture code through RegistActivity when one is active, setting
 * pendingFlag and the loading state first; any exception switches loading back off.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.view.View;

class RefreshCodeClickListener implements View.OnClickListener {
    final RegistActivity activity;

    RefreshCodeClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            if (activity.picDataInfo != null) {
                activity.pendingFlag = true;
                activity.setLoading(true);
                activity.picDataInfo.setAuthCode("0");
                activity.refreshImageCode();
            }
        } catch (Exception e) {
            activity.setLoading(false);
        }
    }
}
