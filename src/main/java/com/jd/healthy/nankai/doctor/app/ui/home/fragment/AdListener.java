/*
 * Ad callback for the home fragment. Only showAd does anything: it passes the received AdBean
 * straight to the fragment's showAd. Every other callback is empty, and getAdKey returns null.
 */
package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import com.jd.healthy.nankai.doctor.app.api.Bean.AdBean;
import com.jd.healthy.nankai.doctor.app.api.ad.AdHelper;

class AdListener implements AdHelper.AdInterface {
    final HomeFragment fragment;

    AdListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void skipAd() {
    }

    @Override
    public void showAd(AdBean adData) {
        this.fragment.showAd(adData);
    }

    @Override
    public void closeAd() {
    }

    @Override
    public String getAdKey() {
        return null;
    }

    @Override
    public void requestAd(String adKey) {
    }

    @Override
    public void toAdDetail() {
    }
}
