/*
 * Receives the doctor-authentication response after login. A non-null bean ends loading, confirms
 * success with a toast, passes the login SDK's pin to the network config, records agreement
 * acceptance in global preferences and opens the agreement page. When the request completes with
 * an error, the subscriber logs out and reports the failure to the screen.
 */
package com.jd.healthy.nankai.doctor.app.login;


import com.jd.healthy.nankai.doctor.app.api.Bean.AuthDoctorBean;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.util.AppPreferences;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.weltetia.jdreact.plugin.network.Config;

class LoginSubscriber extends DefaultErrorHandlerSubscriber<AuthDoctorBean> {
    final LoginActivity activity;

    LoginSubscriber(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(AuthDoctorBean authDoctorBean) {
        // A null bean is ignored entirely, leaving the loading state and preferences unchanged.
        if (authDoctorBean != null) {
            activity.setLoadingState(false);
            ToastUtils.showToast(activity.getApplication(), "登录成功");
            Config.setPIN(ClientUtils.getLoginHelper().getPin());

            //记录用户勾选协议
            AppPreferences.getGlobalPreferences(activity.getApplication()).edit().putBoolean("ACCEPT_AGREEMENT", true)
                    .apply();
            activity.openAgreementPage();
        }
    }

    @Override
    public void onErrorCompleted() {
        activity.logout();
        activity.onRequestFailed();
    }
}
