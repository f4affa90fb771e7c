/*
 * Runs the splash screen. On create it requests a start-up ad unless the first-install preference
 * is still true, and it posts a delayed runnable that moves on after one second. An ad that passes
 * AdHelper.isShowAd is shown with a five-second countdown on the skip text. The countdown ending,
 * a skip tap, a back press or a tap on the ad all lead to navigateNext. navigateNext shows the
 * privacy agreement dialog on first install; otherwise it checks the user, which opens the main
 * tabs or login and finishes the activity. adShowing is shared with the delayed runnable, and
 * onDestroy cancels and drops the countdown.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.jd.healthy.nankai.doctor.app.dialog.DialogHelper;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.util.AppPreferences;
import com.jd.healthy.nankai.doctor.app.widgets.LinkClickSpan;

import app.image.ImageLoader;
import app.doctor.util.PageStats;

import javax.inject.Inject;

public class PortalActivity extends BaseFullScreenActivity implements AdHelper.AdInterface {
    /**
     * 5000 ms with a 1000 ms interval gives one tick per second for the countdown label.
     */
    private static final long AD_COUNT_DOWN_MILLIS = 5000L;
    private static final long COUNT_DOWN_INTERVAL_MILLIS = 1000L;
    private static final long SPLASH_DELAY_MILLIS = 1000L;
    AdBean adBean;
    boolean adShowing;
    @BindView(R.id.ad_iv)
    ImageView adIv;
    @Inject
    CommonRepository commonRepository;
    private Handler handler;
    @BindView(R.id.skip_tv)
    TextView skipTv;
    private boolean firstRun = true;
    /**
     * Moves on from the splash unless an ad is showing. It does not finish the activity itself:
     * the privacy dialog needs a live activity, and the user check finishes it on either outcome.
     */
    private final Runnable skipRunnable = new DelayedSkipRunnable(this);
    private CountDownTimer countDownTimer = new CountDownTimer(AD_COUNT_DOWN_MILLIS, COUNT_DOWN_INTERVAL_MILLIS) {

        @Override
        public void onFinish() {
            PortalActivity.this.adShowing = false;
            PortalActivity.this.navigateNext();
            PortalActivity.this.finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            PortalActivity.this.skipTv.setVisibility(View.VISIBLE);
            // millisUntilFinished is cut to whole seconds by integer division, so 4300 ms left
            // shows 4.
            PortalActivity.this.skipTv.setText(PortalActivity.this.getString(R.string.skip, new Object[]{String.valueOf(millisUntilFinished / 1000)}));
        }
    };

    /**
     * The field is nulled after cancelling, so a second call does nothing. For example, toAdDetail
     * cancels it first and then onDestroy calls this again.
     */
    private void cancelCountDown() {
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
            this.countDownTimer = null;
        }
    }

    /**
     * Finishes the splash after either outcome, once the main tab at index 0 or the login screen
     * has been opened.
     */
    private void checkUserAndGoHome() {
        ClientUtils.checkUser(new ClientUtils.ICheckUserCallback() {

            @Override
            public void onSuccess() {
                Navigator.startMainTabById(PortalActivity.this, 0);
                PortalActivity.this.finish();
            }

            @Override
            public void onFail(String message) {
                Navigator.openLogin(PortalActivity.this);
                PortalActivity.this.finish();
            }
        });
    }

    private void checkFirstRun() {
        // The preference defaults to true, so a missing key counts as a first install and no ad is
        // requested. navigateNext then shows the privacy dialog instead of checking the user.
        if (AppPreferences.getGlobalPreferences(this).getBoolean("is_first_install", true)) {
            return;
        }
        requestAd(getAdKey());
    }

    private void showPrivacyDialog() {
        // The two LinkClickSpan objects are handed to the dialog helper with the hint text. A null
        // dialog is skipped.
        Dialog showPrivacyAgreement = DialogHelper.showPrivacyAgreement(this, R.string.dialog_privacy_agreement_hint, new LinkClickSpan(this, LinkClickSpan.TYPE_FIRST), new LinkClickSpan(this, LinkClickSpan.TYPE_SECOND));
        if (showPrivacyAgreement != null) {
            showPrivacyAgreement.show();
            // Not cancelable, so back presses and outside taps cannot dismiss the agreement.
            showPrivacyAgreement.setCancelable(false);
        }
    }

    private void startSplashTimer() {
        // Handler() binds to the looper of the calling thread. onCreate runs on the main thread,
        // so the delayed runnable runs there too.
        if (this.handler == null) {
            this.handler = new Handler();
        }
        this.handler.postDelayed(this.skipRunnable, SPLASH_DELAY_MILLIS);
    }

    /**
     * Reads the first-install flag from application-wide preferences at call time, so a value
     * stored after onCreate is honoured.
     */
    final void navigateNext() {
        if (!AppPreferences.getGlobalPreferences(DoctorHelperApplication.getApp()).getBoolean("is_first_install", true)) {
            checkUserAndGoHome();
        } else {
            showPrivacyDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // After the superclass handles back, skipAd still calls navigateNext.
        super.onBackPressed();
        skipAd();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Injection runs before checkFirstRun, because requestAd passes commonRepository to
        // AdHelper.
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
        setContentView(R.layout.activity_portal);
        ButterKnife.bind(this);
        // The ad request starts before the one-second timer. Either one can end up calling
        // navigateNext.
        checkFirstRun();
        startSplashTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDown();
    }

    @Override
    public String getAdKey() {
        return "AD_KEY_START";
    }

    @Override
    public void requestAd(String adKey) {
        // This activity is passed as the AdInterface callback. The returned subscription goes
        // through addSubscription.
        addSubscription(AdHelper.requestAd(this, this.commonRepository, adKey, this));
    }

    @Override
    public void closeAd() {
    }

    @Override
    public void showAd(AdBean ad) {
        // An ad that fails AdHelper.isShowAd is ignored, and the splash timer moves on by itself.
        if (AdHelper.isShowAd(ad)) {
            this.adBean = ad;
            this.adShowing = true;
            this.skipTv.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadWithPlaceholder(this.adIv, ad.getImg(), R.drawable.launcher_bg);
            // Its onFinish clears adShowing, navigates and finishes the activity.
            this.countDownTimer.start();
            PageStats.trackEventWithTitle(getApplication(), "Flash_Screen_Show", this.adBean.getSubTitle());
        }
    }

    @Override
    @OnClick({R.id.skip_tv})
    public void skipAd() {
        // Calls navigateNext without cancelling the countdown or finishing. The user check
        // finishes the activity on either outcome.
        navigateNext();
    }

    @Override
    @OnClick({R.id.ad_iv})
    public void toAdDetail() {
        // A tap on an empty ad does nothing. For a real ad the countdown is cancelled so its
        // onFinish cannot navigate a second time, and navigation runs 200 ms later through the
        // image view's queue.
        if (!AdHelper.isAdEmpty(this.adBean)) {
            cancelCountDown();
            this.adIv.postDelayed(new Runnable() {

                @Override
                public void run() {
                    PortalActivity.this.navigateNext();
                    PortalActivity.this.finish();
                }
            }, 200);
            PageStats.trackEventWithTitle(getApplication(), "Flash_Screen_Click", this.adBean.getTitle());
        }
    }
}
