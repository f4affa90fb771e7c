/*
 * Shows the first doctor certification screen, fills its header from the doctor's existing
 * certification record and submits the step when the next button is tapped. initContent injects
 * the repositories and builds a CertifyStep1Panel that binds to the same layout and owns the form.
 * It then requests the certification info for the logged-in pin. postStep1 lets the panel validate
 * the form and, if it passes, uploads the avatar through the panel. showCertifyStatus sets the
 * header texts from a DocCerInfoEntity.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerInfoEntity;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.CertifyStep1Panel;

import app.doctor.util.PageStats;

import javax.inject.Inject;

/**
 * 医生认证，第一步
 */
public class CertifyStep1 extends BaseForResultActivity {

    @Inject
    CertifyRepository certifyRepository;

    @BindView(R.id.certify_step1_title)
    TextView title;
    @BindView(R.id.certify_step1_tips)
    TextView tips;
    @BindView(R.id.certify_step1_end)
    TextView end;
    @BindView(R.id.next_btn)
    Button next;
    CertifyStep1Panel panel;

    @Inject
    CommonRepository commonRepository;

    private MaterialDialog dialog;

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        // Injection comes first because certifyRepository is read further down in this method.
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).injectCertifyStep1(this);
        panel = new CertifyStep1Panel(this);
        ButterKnife.bind(this);
        ButterKnife.bind(panel, this);
        // The panel gets the button only after ButterKnife.bind(this) has set next; before that
        // the field is still null.
        panel.setSubmitButton(next);
        panel.loadDoctorTitles();
        panel.bindListeners();
        showProgress("加载中...");
        addSubscription(certifyRepository.getCertifyInfo(ClientUtils.getLoginHelper().getPin())
                .subscribe(new CertifyInfoSubscriber(this)));
    }

    @OnClick(R.id.next_btn)
    void postStep1() {
        // The event is tracked before validation, so taps on an incomplete form are counted too.
        PageStats.trackEvent(this, "Qualification_NextBtn");
        // When validation fails, no progress is shown and no upload starts.
        if (!panel.validateInput()) {
            return;
        }
        showProgress("保存中...");
        addSubscription(panel.uploadAvatar().subscribe(new SaveResultSubscriber(this)));
    }

    void showCertifyStatus(DocCerInfoEntity info) {
        // Missing info, a missing status or status 0 all get the default title and first tip. Only
        // status 3 has its own branch, so any other value, such as 1 or 2, leaves the three views
        // as they are.
        if (info == null || info.qualificationStatus == null || info.qualificationStatus == 0) {
            title.setText(R.string.certify_step_title);
            tips.setText(R.string.certify_step_tips1);
        } else if (info.qualificationStatus == 3) {
            //认证失败
            title.setText(R.string.certify_failed_title);
            // Concatenating with an empty string turns examineContent into a String, which is
            // shown as the failure text.
            tips.setText("" + info.examineContent);
            // The end line is made visible only here, in the status 3 case.
            end.setVisibility(View.VISIBLE);
            end.setText(R.string.certify_failed_end);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qualify_step_1;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.certify_title;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
