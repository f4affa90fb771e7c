/*
 * Shows a full-screen ad popup. onCreate injects the repository through the app component plus an
 * ApiModule, inflates the layout and binds views, then reads an AdBean from the intent and
 * displays it. showAd loads the bean's image and records a show event. toAdDetail closes the
 * screen and opens the ad's web page, and closeAd finishes with a custom exit animation. requestAd
 * fetches an ad through AdHelper with this activity as the callback, and ties that request to the
 * base activity's subscription group.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.Bean.AdBean;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.ad.AdHelper;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.util.AppLog;

import javax.inject.Inject;

import app.image.ImageLoader;
import app.doctor.util.PageStats;

public class AdActivity extends BaseFullScreenActivity implements AdHelper.AdInterface {
    public static final String EXTRA_KEY_AD = "KEY_AD";
    @BindView(R.id.ad_iv)
    ImageView adIv;
    private AdBean ad;
    @Inject
    CommonRepository commonRepository;
    @BindView(R.id.close_iv)
    ImageView closeIv;

    private void loadAdFromIntent() {
        // The screen closes immediately when the extra is absent, because showAd reads fields of
        // the bean and would fail on null.
        ad = (AdBean) getIntent().getSerializableExtra(EXTRA_KEY_AD);
        if (ad == null) {
            AppLog.verbose(TAG, "AdBean is null");
            finish();
            return;
        }
        showAd(ad);
    }

    private void loadAd() {
        requestAd(getAdKey());
    }

    @Override
    @OnClick({2131296507})
    public void closeAd() {
        // overridePendingTransition is called right after finish, so these two animations replace
        // the default exit transition.
        finish();
        overridePendingTransition(R.anim.shrink_fade_out_from_bottom, R.anim.hide_to_top);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Injection must run before anything touches commonRepository, which requestAd passes to
        // AdHelper.
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
        setContentView(R.layout.activity_ad);
        ButterKnife.bind(this);
        loadAdFromIntent();
    }

    @Override
    public void requestAd(String adType) {
        // Adding the subscription to the base activity's composite means onDestroy unsubscribes
        // it, so a late response cannot reach a destroyed screen.
        addSubscription(AdHelper.requestAd(this, commonRepository, adType, this));
        showAd(ad);
    }

    @Override
    public void showAd(AdBean adBean) {
        ad = adBean;
        adIv.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().load(adIv, adBean.getImg());
        // Uses the subtitle as the event title, while the click event in toAdDetail uses the
        // title.
        PageStats.trackEventWithTitle(getApplication(), "HomePage_Popup_Show", adBean.getSubTitle());
    }

    @Override
    @OnClick({2131296346})
    public void toAdDetail() {
        // A tap with no usable ad does nothing. Otherwise this screen finishes first, so the web
        // view opens over whatever was beneath it.
        if (!AdHelper.isAdEmpty(ad)) {
            closeAd();
            Navigator.openAdWebView(this, ad);
            PageStats.trackEventWithTitle(getApplication(), "HomePage_Popup_Click", ad.getTitle());
        }
    }

    @Override
    public String getAdKey() {
        // Fixed key that loadAd passes to requestAd.
        return "AD_KEY_DIALOG";
    }

    @Override
    public void skipAd() {

    }
}
