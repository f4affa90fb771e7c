/*
 * Shows the doctor's current avatar and offers an edit action. The image URL is taken from
 * AppConfig.docInfo.img with the base URL prepended. Editing first asks the repository for the
 * avatar's audit-wait state. openImageSelector sets up a single-image picker with a circular crop
 * and starts it for a result. The chosen image goes to the caller's handler through
 * AvatarPickResultHandler.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import app.image.ImageLoader;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.DocRepository;
import com.jd.healthy.nankai.doctor.app.config.AppConfig;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.CertifyStep2Panel;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.ImgSelActivity;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.ImgSelConfig;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.ImgSelGlobal;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.ImgSelState;
import com.jd.healthy.nankai.doctor.app.util.UriUtils;

import javax.inject.Inject;

public class AvatarEditActivity extends BaseForResultActivity {

    @BindView(R.id.big_avatar)
    ImageView jdDraweeView;

    @Inject
    DocRepository docRepository;

    @Inject
    CommonRepository commonRepository;

    /**
     * One state object is kept for the activity's lifetime and given to every picker config this
     * activity builds.
     */
    ImgSelState imgSelConfig =new ImgSelState();

    @Override
    public int getLayoutId() {
        return R.layout.activity_avatar_edit;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        // Binding and injection come before the avatar load and before any menu action that uses
        // docRepository.
        ButterKnife.bind(this);
        DoctorHelperApplication.getAppComponent()
                .apiModule(new ApiModule())
                .inject(this);
        toolbar.inflateMenu(R.menu.avatar_edit_topright);
        ImageLoader.getInstance().load(jdDraweeView, UriUtils.prependBaseUrl(AppConfig.docInfo.img));
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_mine_avatar_edit;
    }

    public void toEdit(MenuItem item) {
        // Editing first requests getAuditWait for the avatar. AvatarSaveSubscriber handles the result.
        docRepository.getAuditWait(DocRepository.MODIFIED_ITEM_AVATAR)
                .subscribe(new AvatarSaveSubscriber(this));
    }

    /**
     * 打开图片选择器选择头像
     */
    void openImageSelector(CertifyStep2Panel.MiddleSuccessResultHandler handler) {
        //配置
        ImgSelConfig config = new ImgSelConfig.Builder(this, imgSelConfig)
                .showCamera(false)
                .maxCount(1)
                .crop(true)
                .cropCircle(true)
                .multiSelect(false)
                .build();
        // The picker reads its settings from this static holder, so the holder must be set before
        // the activity starts. A later call from anywhere replaces it.
        ImgSelGlobal.ImgSelectorHolder.config=config;
        // The wrapped handler is used only when the picker returns RESULT_OK.
        startActivityWithSuccessHandler(new Intent(this, ImgSelActivity.class), RESULT_OK, new AvatarPickResultHandler(this, handler));
    }

}
