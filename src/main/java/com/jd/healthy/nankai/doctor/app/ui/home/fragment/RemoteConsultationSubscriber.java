/*
 * Opens the hospital's remote consultation page once its config arrives.
 * Navigator.openRemoteWebView runs only if the fragment still has an activity, the config is
 * non-null and remoteConsultationUrl is non-empty. In every other case, and on error, nothing
 * happens.
 */
package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import android.text.TextUtils;

import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.home.HospitalConfig;

class RemoteConsultationSubscriber extends DefaultErrorHandlerSubscriber<HospitalConfig> {
    final HomeFragment fragment;

    RemoteConsultationSubscriber(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(HospitalConfig hospitalConfig) {
        if (this.fragment.getActivity() != null && hospitalConfig != null && !TextUtils.isEmpty(hospitalConfig.remoteConsultationUrl)) {
            Navigator.openRemoteWebView(this.fragment.getActivity(), hospitalConfig.remoteConsultationUrl);
        }
    }

    @Override
    public void onErrorCompleted() {
    }
}
