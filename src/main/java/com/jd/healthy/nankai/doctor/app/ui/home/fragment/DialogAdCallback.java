package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import com.jd.healthy.nankai.doctor.app.api.Bean.AdBean;
import com.jd.healthy.nankai.doctor.app.api.ad.AdHelper;

/**
 * Receives the home dialog ad and hands it to the fragment, which preloads its image first.
 */
class DialogAdCallback implements AdHelper.AdInterface {
    final HomeFragment fragment;

    DialogAdCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showAd(AdBean adBean) {
        fragment.showAdImage(adBean);
    }

    @Override
    public void closeAd() {
    }

    @Override
    public void skipAd() {
    }

    @Override
    public void toAdDetail() {
    }

    @Override
    public void requestAd(String adType) {
    }

    @Override
    public String getAdKey() {
        return "AD_KEY_DIALOG";
    }
}
