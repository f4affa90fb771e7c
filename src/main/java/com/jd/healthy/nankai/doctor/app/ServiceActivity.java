package com.jd.healthy.nankai.doctor.app;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.ui.BaseWhiteToolbarActivity;

public class ServiceActivity extends BaseWhiteToolbarActivity {
    @Override
    protected int getTitleResId() {
        return R.string.title_service;
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service;
    }

    @OnClick(R.id.mine_item_user_agreement)
    public void onUserAgreementClick(){
        Navigator.openServiceAgreement(this);
    }
    @Override
    protected boolean hasBackNavigation() {
        return true;
    }
    @OnClick(R.id.mine_item_privacy_agreement)
    public void onPrivacyAgreement(){
        Navigator.openPrivacyAgreement(this);
    }
}
