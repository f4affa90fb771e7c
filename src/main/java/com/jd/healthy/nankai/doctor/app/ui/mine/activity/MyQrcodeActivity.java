/*
 * Fills the qrcode card with the doctor's avatar, name, title, department, hospital, introduction
 * and specialty when onDocInfoLoaded is called. The layout, title, toolbar state and logo come
 * from the other overrides here.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.mine.DocInfoEntity;
import com.jd.healthy.nankai.doctor.app.util.UriUtils;

import app.image.ImageLoader;

public class MyQrcodeActivity extends BaseQrcodeActivity {

    @BindView(R.id.myqrcode_name)
    TextView name;

    @BindView(R.id.myqrcode_department_hospital_title)
    TextView titleDepartmentAndHospital;

    @BindView(R.id.avatar_iv)
    ImageView avatarIv;

    @BindView(R.id.intro_tv)
    TextView introTv;

    @BindView(R.id.adepter_tv)
    TextView adepterTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_myqrcode;
    }


    @Override
    protected int getTitleResId() {
        return R.string.title_myqrcode;
    }


    @Override
    public int applyToolbarState() {
        return 0;
    }

    @Override
    public int getLogoResId() {
        return R.drawable.qrcode_logo_white;
    }


    @Override
    public void onDocInfoLoaded(DocInfoEntity docInfoEntity) {
        // The base handling runs before these views are filled.
        super.onDocInfoLoaded(docInfoEntity);
        // The dimension in pixels is truncated to int, e.g. 72.6 becomes 72, and passed as the
        // last argument to loadRounded.
        ImageLoader.getInstance().loadRounded(this, avatarIv,
                UriUtils.prependBaseUrl(docInfoEntity.img), (int) getResources().getDimension(R.dimen.my_qrcode_avatar_width));
        name.setText(docInfoEntity.name);
        titleDepartmentAndHospital.setText(docInfoEntity.titleName + " | " + docInfoEntity.secondDepartmentName + "\n" + docInfoEntity.hospitalName);
        // A null or empty introduction falls back to the no-data string, so the template always
        // gets an argument; the filled template is parsed as HTML.
        if (!TextUtils.isEmpty(docInfoEntity.introduction)) {
            introTv.setText(Html.fromHtml(getString(R.string.app_qrcode_intro_template, docInfoEntity.introduction)));
        } else {
            introTv.setText(Html.fromHtml(getString(R.string.app_qrcode_intro_template, getString(R.string.app_current_no_data))));
        }

        // The same fallback applies to adept, using its own template.
        if (!TextUtils.isEmpty(docInfoEntity.adept)) {
            adepterTv.setText(Html.fromHtml(getString(R.string.app_qrcode_adepter_template, docInfoEntity.adept)));
        } else {
            adepterTv.setText(Html.fromHtml(getString(R.string.app_qrcode_adepter_template, getString(R.string.app_current_no_data))));
        }
    }
}
