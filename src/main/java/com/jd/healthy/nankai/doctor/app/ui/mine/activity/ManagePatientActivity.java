/*
 * Shows the signed-in doctor's name, title, department and hospital from AppConfig.docInfo, builds
 * a bitmap from the doctor's avatar, and offers save-to-gallery and share actions. initContent
 * must run first. It injects commonRepository, binds the views and, only when docInfo is present,
 * calls showDocInfo. shareUrlPrefix is shared state: showDocInfo completes it and toShare reads
 * it.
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

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.mine.DocInfoEntity;
import com.jd.healthy.nankai.doctor.app.config.AppConfig;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.ui.BaseSharableActivity;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.util.StorageChecker;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.jd.healthy.nankai.doctor.app.util.UriUtils;

import app.common.rx.Transformers;
import app.doctor.util.PageStats;

import javax.inject.Inject;

public class ManagePatientActivity extends BaseSharableActivity {
    @Inject
    CommonRepository commonRepository;

    /**
     * Starts null; toShare passes whatever value it holds to the share panel.
     */
    Bitmap qrcodeBitmap;

    @BindView(R.id.myqrcode_qrcode)
    ImageView qrcode;

    @BindView(R.id.myqrcode_name)
    TextView name;

    @BindView(R.id.myqrcode_department_hospital_title)
    TextView titleDepartmentAndHospital;

    @BindView(R.id.bottom_authorview)
    View authorview;

    @BindView(R.id.myqrcode_view)
    View shareView;

    /**
     * Base of the share link. showDocInfo appends docInfo.platformId to it, so it holds a full
     * link only after that call.
     */
    String shareUrlPrefix = "https://care.example/teacher?id=";

    @OnClick(R.id.myqrcode_save_qrcode)
    public void saveQrcode() {
        saveImage();
        //埋点
        PageStats.trackEvent(this, "My_Card_Save");
    }

    /**
     * 写入到相册
     */
    private void saveImage() {
        // Without available storage, no path is built and only a toast is shown.
        if (StorageChecker.isStorageAvailable()) {
            // The name carries the current epoch milliseconds, giving share_qrcode_image_ plus
            // that number plus .png in the public DCIM folder, so repeated saves get new names.
            final String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    .getAbsolutePath() + "/share_qrcode_image_" + System.currentTimeMillis() + ".png";
            // Nothing is written until subscribe. The path goes to MediaScanOnSubscribe, and
            // success and failure go to separate actions that hold this activity.
            rx.Observable.create(new MediaScanOnSubscribe(this, filePath))
                    .compose(Transformers.ioToMain())
                    .subscribe(new ManagePatientSaveSuccessAction(this), new ManagePatientLogErrorAction(this));
        } else {
            ToastUtils.show(this, "找不到可用的存储设备");
        }
    }


    public void toShare(MenuItem item) {
        // With no doctor info loaded, sharing does nothing, not even the tracking event.
        if (AppConfig.docInfo != null) {
            PageStats.trackEvent(this, "My_Card_Share");
            // Parts are joined with no separator, e.g. titleName T and name N give "TN邀请您问诊".
            String title = AppConfig.docInfo.titleName + AppConfig.docInfo.name + "邀请您问诊";
            String content = AppConfig.docInfo.hospitalName + "\n" + AppConfig.docInfo.secondDepartmentName;
            showSharePanel(authorview, shareUrlPrefix, title, content, qrcodeBitmap);
        }
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        // Injection comes first because showDocInfo uses commonRepository, and binding comes
        // before views get text.
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
        toolbar.inflateMenu(R.menu.share_topright);
        ButterKnife.bind(this);
        DocInfoEntity docInfoEntity = AppConfig.docInfo;
        if (docInfoEntity != null) {
            showDocInfo(docInfoEntity);
        }
    }

    private void showDocInfo(DocInfoEntity docInfoEntity) {
        name.setText(docInfoEntity.name);
        titleDepartmentAndHospital.setText(docInfoEntity.titleName + " | " +
                docInfoEntity.secondDepartmentName + "\n" +
                docInfoEntity.hospitalName);
        // Reads AppConfig.docInfo, not the parameter; when called from initContent both are the
        // same object.
        shareUrlPrefix += AppConfig.docInfo.platformId;
        // Downloads the avatar from the base-url-prefixed img path, turns the response body into a
        // Bitmap, then flatMaps it into the Bitmap stream built by ManagePatientBitmapMapper.
        rx.Observable<Bitmap> mergedBitmap = commonRepository
                .getBitmapFromUrl(UriUtils.prependBaseUrl(
                        AppConfig.docInfo.img))
                .map(new ResponseBodyBitmapMapper(this))
                .flatMap(new ManagePatientBitmapMapper(this));
        // The subscription is registered through addSubscription, and errors go to
        // ManagePatientErrorIgnorer.
        addSubscription(mergedBitmap.compose(Transformers.ioToMain())
                .subscribe(new ManagePatientQrcodeAction(this), new ManagePatientErrorIgnorer(this)));
    }


    /**
     * Nothing is produced until subscription; the work for url and avatar is done by
     * ManagePatientBitmapSaveOnSubscribe.
     */
    rx.Observable<Bitmap> createQrcodeBitmap(final String url, final Bitmap avatar) {
        return rx.Observable.create(new ManagePatientBitmapSaveOnSubscribe(this, url, avatar));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myqrcode;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_myqrcode;
    }
}
