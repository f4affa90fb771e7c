/*
 * Shows the about page. It fills in the app version name, adds a share menu, and renders a QR code
 * for shareUrl on a background thread. Tapping the version label starts an update check with a
 * dialog. While the activity lives, it is registered on the sticky EventBus for InquireMessage
 * events, which open a force-upgrade dialog. Storage-permission results are passed on to
 * UpdateHelper.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import app.common.rx.Transformers;
import app.doctor.util.PageStats;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.update.InquireEventListener;
import com.jd.healthy.nankai.doctor.app.update.UpdateHelper;
import com.jd.healthy.nankai.doctor.app.ui.BaseSharableActivity;
import com.jd.healthy.nankai.doctor.app.util.AccountHelper;
import com.jd.healthy.nankai.doctor.app.util.event.InquireMessage;

import javax.inject.Inject;

public class AboutActivity extends BaseSharableActivity implements InquireEventListener {

    @BindView(R.id.about_version)
    TextView version;

    @BindView(R.id.about_qrcode)
    ImageView qrcode;

    @BindView(R.id.bottom_authorview)
    View authorview;

    @Inject
    CommonRepository commonRepository;

    /**
     * The same address is both encoded into the QR image and passed to the share panel.
     */
    String shareUrl = "https://short.example/invite";

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @OnClick({R.id.about_version})
    public void onClick(View view) {
        onInquireStarted();
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        // Views must be bound before the version text and QR subscription use them. Injection must
        // happen before any update check, because those checks read commonRepository.
        ButterKnife.bind(this);
        DoctorHelperApplication.getAppComponent()
                .apiModule(new ApiModule())
                .inject(this);
        version.setText(AccountHelper.getVersionName());
        // The QR bitmap is then built by a cold Observable: ioToMain builds it off the main thread
        // and delivers it on the main thread. Errors go to AboutErrorIgnorer.
        toolbar.inflateMenu(R.menu.share_ic_topright);

        //生成二维码图片
        buildQrcodeObservable(shareUrl, null)
                .compose(Transformers.<Bitmap>ioToMain())
                .subscribe(new AboutQrcodeBitmapAction(this),  new AboutErrorIgnorer(this));
    }

    @Override
    public void onInquireStarted() {
        UpdateHelper.checkUpdateWithDialog(this, commonRepository,
                true, new boolean[0]);
    }

    @Override
    public void onInquireFinished() {
        // Unlike onInquireStarted, this runs the check without a dialog.
        UpdateHelper.checkUpdate(this, commonRepository, true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With registerSticky, the most recent sticky InquireMessage is delivered right away. A
        // force-upgrade event posted before this screen opened still shows its dialog. The
        // matching unregister is in onDestroy.
        de.greenrobot.event.EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_about;
    }

    @Override
    public void onEvent(InquireMessage inquireMessage) {
        // The dialog's title and text come straight from the event.
        UpdateHelper.showForceUpgradeDialog(this, this, inquireMessage.getTitle(), inquireMessage.getContent());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the storage-permission outcome to UpdateHelper with the same repository and flag
        // used by the update checks.
        UpdateHelper.handleStoragePermissionResult(this, commonRepository, true, requestCode, grantResults);
    }

    /**
     * Takes a MenuItem, matching a menu click handler. It logs About_Share_Click, then opens the
     * share panel anchored at authorview with shareUrl, two fixed strings and no image.
     */
    public void toShare(MenuItem item) {
        PageStats.trackEvent(this, "About_Share_Click");
        showSharePanel(authorview,
                shareUrl,
                "\u793a\u4f8b\u5e73\u53f0\u9080\u8bf7\u60a8\u5165\u9a7b",
                "\u6211\u4eec\u7528\u5fc3\u5b88\u62a4\u60a8\u7684\u5065\u5eb7",
                null);
    }

    /**
     * 生成二维码图片Observable
     */
    private rx.Observable<Bitmap> buildQrcodeObservable(final String shareUrl, final Bitmap large) {
        // Nothing runs until something subscribes; initContent passes null for the large bitmap.
        return rx.Observable.create(new AboutBitmapSaveOnSubscribe(this, shareUrl, large));
    }
}
