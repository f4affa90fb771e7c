/*
 * Shows the second certification screen, where the panel uploads the doctor's images and the
 * layout offers an agreement checkbox and link. Setup follows the first step: inject, create a
 * CertifyStep2Panel, bind both the activity and the panel to the layout, and hand the panel the
 * submit button. It then requests the certification info for the logged-in pin. Tapping next shows
 * progress and subscribes to the panel's image upload, and tapping the agreement text opens the
 * agreement page.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.CertifyStep2Panel;

import app.doctor.util.PageStats;

import javax.inject.Inject;

public class CertifyStep2 extends BaseForResultActivity {

    @Inject
    CommonRepository commonRepository;
    @Inject
    CertifyRepository certifyRepository;

    @BindView(R.id.certify_step2_next)
    Button nextBtn;

    @BindView(R.id.certify_step1_title)
    TextView title;
    @BindView(R.id.certify_step1_tips)
    TextView tips;
    @BindView(R.id.certify_step1_end)
    TextView end;
    @BindView(R.id.certify_step2_accept_cb)
    CheckBox checkBox;
    @BindView(R.id.certify_step2_agreement)
    TextView agreement;

    /**
     * Underlined, coloured HTML for the agreement title in book-title brackets, rendered by
     * Html.fromHtml in initContent.
     */
    String agreementText = "<u><font  color=\"#003500\">"
            + "《" + "安和医疗使用协议" + "》"
            + "</font></u>";

    CertifyStep2Panel panel;

    @OnClick(R.id.certify_step2_next)
    void postStep2() {
        // Progress is shown before subscribing so it covers the whole compress-and-upload run.
        // This method does no validation of its own.
        showProgress("图片压缩上传中，请稍候...");
        addSubscription(panel.uploadImages().subscribe(new CertifyStep2SaveSubscriber(this)));
        PageStats.trackEvent(this, "Qualification_Save");
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).injectCertifyStep2(this);
        panel = new CertifyStep2Panel(this);
        ButterKnife.bind(this);
        ButterKnife.bind(panel, this);
        applyToolbarState();

        // This must follow ButterKnife.bind(this), which is what sets nextBtn.
        panel.setSubmitButton(nextBtn);

        showProgress("加载中...");
        addSubscription(certifyRepository.getCertifyInfo(ClientUtils.getLoginHelper().getPin())
                .subscribe(new DocCerInfoSubscriber(this)));

        // The checkbox listener is attached after binding because checkBox is null until then.
        setupCheckListener();
        agreement.setText(Html.fromHtml(agreementText));
    }

    @OnClick(R.id.certify_step2_agreement)
    public void onClickAgreement() {
        Navigator.openCertifyAgreement(this);
    }

    private void setupCheckListener() {
        checkBox.setOnCheckedChangeListener(new CertifyStep2CheckListener(this));
    }

    private void applyToolbarState() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qualify_step_2;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.certify_title;
    }

}
