/*
 * Shows a QR-code card screen that is built from the global AppConfig.docInfo. The card image is
 * composed off the main thread, and the user can save it to the public DCIM folder or share a
 * snapshot of the card. initContent injects dependencies and binds views, then starts initQrcode
 * only when docInfo is present. saveQrcode and toShare do nothing until qrcodeReady is true.
 * Subclasses customise the screen through onDocInfoLoaded, onPrepareShare, onBeforeShare,
 * getLogoResId and inflateShareMenu, which this class calls at fixed points.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.mine.DocInfoEntity;
import com.jd.healthy.nankai.doctor.app.config.AppConfig;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.dialog.CustomDialogs;
import com.jd.healthy.nankai.doctor.app.ui.BaseSharableActivity;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.util.StorageChecker;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.jd.healthy.nankai.doctor.app.util.UriUtils;
import app.common.rx.Transformers;
import app.doctor.util.PageStats;
import rx.Observable;

import javax.inject.Inject;

public class BaseQrcodeActivity extends BaseSharableActivity {
    @BindView(R.id.middleView)
    View middleView;
    @BindView(R.id.myqrcode_view)
    View shareView;
    @BindView(R.id.bottom_authorview)
    View authorView;
    @BindView(R.id.myqrcode_qrcode)
    ImageView mQrcodeIv;
    @BindView(R.id.qrcode_logo_iv)
    ImageView mLogoIv;
    @BindView(R.id.myqrcode_save_qrcode)
    TextView mSaveQrTv;
    /**
     * Filled by the injection call in initContent; createQrcode and loadLogo read it, so they must
     * run after initContent.
     */
    @Inject
    CommonRepository commonRepository;

    /**
     * Base share link; initQrcode appends the platform id to it before shareCard uses it.
     */
    String shareUrl = "https://care.example/teacher?id=";
    MaterialDialog shareDialog;
    Bitmap shareBitmap;
    /**
     * Starts false, so save and share only show a "creating" toast until the flag is set to true.
     */
    boolean qrcodeReady = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_myqrcode;
    }

    public int applyToolbarState() {
        return -1;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_myqrcode;
    }

    /**
     * Does nothing when docInfo is null. Otherwise the title is titleName, name and a fixed
     * invitation phrase joined with no spaces, and the description is the hospital name over the
     * second department on two lines. It reads shareBitmap, so toShare must assign it first.
     */
    private void shareCard() {
        if (AppConfig.docInfo != null) {
            PageStats.trackEvent(this, "My_Card_Share");
            String title = AppConfig.docInfo.titleName +
                    AppConfig.docInfo.name + "邀请您问诊";
            String description = AppConfig.docInfo.hospitalName +
                    "\n" + AppConfig.docInfo.secondDepartmentName;
            showSharePanelWithDismiss(2,
                    authorView, shareUrl, title, description, shareBitmap);
        }
    }

    /**
     * Appends the platform id to shareUrl and gives subclasses the doc info through
     * onDocInfoLoaded. It then composes the QR bitmap with no logo on an IO thread, delivers it on
     * the main thread to QrcodeShowAction, and sends errors to EmptyErrorAction.
     */
    private void initQrcode(DocInfoEntity response) {
        shareUrl += AppConfig.docInfo.platformId;
        onDocInfoLoaded(response);
        saveBitmapToFile("https://link.example/qrcode", null)
                .compose(Transformers.<Bitmap>ioToMain())
                .subscribe(new QrcodeShowAction(this), new EmptyErrorAction(this));
    }

    /**
     * Downloads the avatar from docInfo.img, decodes the response body to a bitmap, flat-maps it
     * into a QR bitmap and shows it through QrcodeImageAction, with errors going to
     * QrcodeErrorIgnorer.
     */
    @Deprecated
    private void loadLogo(String img) {
        shareUrl += AppConfig.docInfo.platformId;
        commonRepository.getBitmapFromUrl(UriUtils.prependBaseUrl(AppConfig.docInfo.img))
                .map(new ResponseBodyToBitmapMapper(this))
                .flatMap(new QrcodeBitmapMapper(this))
                .compose(Transformers.<Bitmap>ioToMain())
                .subscribe(new QrcodeImageAction(this), new QrcodeErrorIgnorer(this));
    }

    public void onDocInfoLoaded(DocInfoEntity response) {
        // do nothing by default
    }

    /**
     * Without external storage it only shows a toast and writes nothing. The file name carries the
     * current time in milliseconds, so each save gets a new name; for a clock value of 1000 it
     * ends in share_qrcode_image_1000.png. onPrepareShare runs before the write so subclasses can
     * adjust views first.
     */
    private void saveQrcodeToAlbum() {
        if (StorageChecker.hasExternalStorage()) {
            final String filename = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                        .getAbsolutePath() + "/share_qrcode_image_" + System.currentTimeMillis() + ".png";
            onPrepareShare();
            Observable.create(new BaseQrcodeMediaScanOnSubscribe(this, filename))
                    .compose(Transformers.ioToMain())
                    .subscribe(new SaveCompletedAction(this), new QrcodeErrorAction(this));
        } else {
            ToastUtils.showToast(BaseQrcodeActivity.this, "找不到可用的存储设备");
        }
    }

    /**
     * Returns the flag and also shows a toast when it is false, so callers only need to return.
     */
    private boolean checkQrcodeReady() {
        if (!qrcodeReady) {
            ToastUtils.showToastRes(this, R.string.app_qrcode_creating);
        }
        return qrcodeReady;
    }

    /**
     * zip合并，合成一个bitmap
     */
    void createQrcode(final String img) {
        // Downloads the image at img and the doctor's avatar in parallel and decodes each one. zip
        // emits only after both sources have produced a value, and it passes the combined result
        // to QrcodeMergeSubscriber.
        Observable.zip(commonRepository.getBitmapFromUrl(UriUtils.prependBaseUrl(img)).map(new QrcodeBitmapDecoder(this)),
                commonRepository.getBitmapFromUrl(UriUtils.prependBaseUrl(AppConfig.docInfo.img)).map(new QrcodeStreamDecoder(this)),
                new BitmapListZipper(this)).subscribe(new QrcodeMergeSubscriber(this));
    }

    /**
     * 存到相册
     */
    @OnClick(R.id.myqrcode_save_qrcode)
    public void saveQrcode() {
        // The save event is tracked only after the readiness check passes, so taps made while the
        // code is being created are not counted.
        if (!checkQrcodeReady()) {
            return;
        }
        saveQrcodeToAlbum();
        PageStats.trackEvent(this, "My_Card_Save");
    }

    /**
     * 分享
     */
    public void toShare(MenuItem item) {
        // Order matters: onPrepareShare runs, then shareView is captured into shareBitmap, then
        // onBeforeShare, then shareCard. The capture must come before shareCard, which reads
        // shareBitmap.
        if (!checkQrcodeReady()) {
            return;
        }
        onPrepareShare();
        shareBitmap = captureView(shareView);
        onBeforeShare();
        shareCard();
    }

    /**
     * The dialog is kept in shareDialog and made non-cancelable, so back presses and outside
     * touches do not close it; only its button and BaseQrcodeDismissListener do.
     */
    public void showCreatingDialog() {
        shareDialog = CustomDialogs.createConfirmDialog(
                this,
                "提示",
                "正在为您加急生成专属二维码哦，请耐心等待，1小时后重新进入页面",
                "",
                "确定",
                null,
                new BaseQrcodeDismissListener(this));
        shareDialog.setCancelable(false);
        shareDialog.show();
    }

    public void onPrepareShare() {
    }

    public void onBeforeShare() {
    }

    public int getLogoResId() {
        return R.drawable.qrcode_logo_blue;
    }

    public void inflateShareMenu() {
        toolbar.inflateMenu(R.menu.share_topright);
    }

    @Override
    public void initContent(@Nullable Bundle state) {
        // Injection fills commonRepository and binding fills the view fields before initQrcode
        // starts. With no docInfo nothing is loaded and the views keep their layout defaults.
        DoctorHelperApplication.getAppComponent()
                .plus(new ApiModule())
                .inject(this);
        inflateShareMenu();
        ButterKnife.bind(this);
        DocInfoEntity docInfo = AppConfig.docInfo;
        if (docInfo == null) {
            return;
        }
        initQrcode(docInfo);
    }

    final void saveBitmap(View view, String filePath) {
        Bitmap imgScreen = captureView(view);
        saveBitmapAsJpeg(imgScreen, filePath);
    }

    @Nullable
    private Bitmap captureView(View view) {
        return captureViewBitmap(view);
    }

    /**
     * Returns a lazy Observable: QrcodeComposeOnSubscribe receives spark and logo and runs only on
     * subscription, as in initQrcode, which passes a null logo.
     */
    Observable<Bitmap> saveBitmapToFile(final String spark, final Bitmap logo) {
        return Observable.create(new QrcodeComposeOnSubscribe(this, spark, logo));
    }
}
