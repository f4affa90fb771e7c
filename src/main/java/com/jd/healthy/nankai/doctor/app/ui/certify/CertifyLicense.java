/*
 * Shows the license step of doctor certification: after dependency injection and view binding it
 * fetches the logged-in doctor's existing certification info, and the next button has a
 * CertifyLicensePanel upload license images. The activity and the panel are both bound against
 * this activity's views, and the panel is handed the next button. Both network calls run under a
 * progress dialog and are registered with addSubscription. Their results go to subscriber objects
 * that receive this activity.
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

import com.afollestad.materialdialogs.MaterialDialog;
import app.doctor.util.PageStats;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerInfoEntity;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.CertifyLicensePanel;

import javax.inject.Inject;

public class CertifyLicense extends BaseForResultActivity {

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        // Injection must come first, because applyToolbarState below reads the injected
        // repository.
        DoctorHelperApplication.getAppComponent().addModule(new ApiModule()).inject(this);
        panel = new CertifyLicensePanel(this);
        ButterKnife.bind(this);
        // Binds the panel's own annotated fields against this activity's view tree, so the panel
        // must exist before this call.
        ButterKnife.bind(panel, this);
        initViews();
        setupCheckBox();
        applyToolbarState();
    }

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
    CertifyLicensePanel panel;
    DocCerInfoEntity certifyInfo;
    @Inject
    CertifyRepository repository;
    private MaterialDialog dialog;

    private void applyToolbarState() {
        showProgress(getString(R.string.app_loading));
        // The request is keyed by the pin of the current login helper; the result and any error go
        // to CertifyLicenseInfoSubscriber.
        addSubscription(repository.getCertifyInfo(ClientUtils.getLoginHelper().getPin())
                .subscribe(new CertifyLicenseInfoSubscriber(this)));
    }


    private void initViews() {
        onInitDone();
        panel.setSubmitButton(nextBtn);
        agreement.setText(Html.fromHtml(getString(R.string.app_agreement_url)));
    }

    private void onInitDone() {

    }



    @OnClick(R.id.certify_step2_agreement)
    public void onClickAgreement(){
        Navigator.openCertifyAgreement(this);
    }

    @OnClick(R.id.certify_step2_next)
    void postStep2() {
        // When the panel refuses submission, nothing is shown, uploaded or tracked.
        if (!panel.canSubmit()) {
            return;
        }
        showProgress(getString(R.string.app_img_compress_and_upload));
        addSubscription(panel.uploadLicenseImages().subscribe(new CertifyLicenseSubscriber(this)));
        // The stats event is sent as soon as the upload is subscribed, before its result is known.
        PageStats.trackEvent(this, "Qualification_Save");
    }

    private void setupCheckBox() {
        checkBox.setOnCheckedChangeListener(new CertifyLicenseCheckedListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qualify_license;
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
