/*
 * Screen for resubmitting a certification that failed review. It combines three panels (step 1
 * details, license images and adept text) on one layout, and all three share a single submit
 * button. During content setup, it injects the repository, binds the activity and every panel to
 * the same views, loads the current certify info and wires each panel. Submitting checks all three
 * panels, then runs the avatar upload and the adept save in parallel. It merges their results
 * through a zip function before handing them to the submit subscriber. showQualificationStatus
 * updates the header once the info arrives.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerInfoEntity;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.CertifyAdeptPanel;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.CertifyLicensePanel;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.CertifyStep1Panel;
import com.jd.healthy.nankai.doctor.app.widgets.CountedEditText;

import rx.Observable;

import javax.inject.Inject;

public class CertifyFailedRepostActivity extends BaseForResultActivity {
    @Inject
    CertifyRepository repository;
    @BindView(R.id.certify_step1_title)
    TextView title;
    @BindView(R.id.certify_step1_tips)
    TextView tips;
    @BindView(R.id.certify_step1_end)
    TextView end;
    @BindView(R.id.certify_failde_btn)
    Button next;
    @BindView(R.id.mine_edit_goodat_goodat)
    CountedEditText goodat;
    @BindView(R.id.mine_edit_goodat_des)
    CountedEditText des;
    @BindView(R.id.mine_edit_goodat_goodat_counter)
    TextView goodatCounter;
    @BindView(R.id.mine_edit_goodat_des_counter)
    TextView desCounter;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    DocCerInfoEntity entity;
    /**
     * The three panels are created and bound in initContent and stay null until it runs.
     */
    CertifyAdeptPanel adeptPanel;
    CertifyStep1Panel step1Panel;
    CertifyLicensePanel licensePanel;

    private void loadCertifyInfo() {
        showProgress("加载中...");
        String pin = ClientUtils.getLoginHelper().getPin();
        addSubscription(repository.getCertifyInfo(pin).subscribe(new CertifyFailedRepostInfoSubscriber(this)));
    }

    final void initLicensePanel() {
        // Starts the license image upload and tracks the subscription with the activity;
        // CertifyFailedRepostSubscriber receives the result.
        addSubscription(licensePanel.uploadLicenseImages().subscribe(new CertifyFailedRepostSubscriber(this)));
    }

    @OnClick(R.id.certify_failde_btn)
    void repostOnfailed() {
        // The && chain checks in a fixed order: step 1 input, then adept tips, then license
        // readiness. A failing check stops the later ones, so only its panel's feedback appears.
        if(step1Panel.validateInput() && adeptPanel.validateWithTips() && licensePanel.canSubmit()){
            showProgress("保存中...");
            // zip emits only after both the avatar upload and the adept save have each emitted,
            // and CertifyFailedRepostZipFunction combines the pair. An error from either source
            // goes straight to the submit subscriber.
            addSubscription(Observable.zip(step1Panel.uploadAvatar(), adeptPanel.save(),new CertifyFailedRepostZipFunction(this))
                    .subscribe(new CertifyFailedRepostSubmitSubscriber(this)));
        }


    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        // The repository must be injected before loadCertifyInfo uses it further down.
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
        ButterKnife.bind(this);
        step1Panel = new CertifyStep1Panel(this);
        licensePanel = new CertifyLicensePanel(this);
        adeptPanel = new CertifyAdeptPanel(this);
        // Each panel binds its own annotated fields against this activity's views, so the panels
        // and the activity share the same widgets.
        ButterKnife.bind(step1Panel,this);
        ButterKnife.bind(licensePanel,this);
        ButterKnife.bind(adeptPanel,this);
        // The load runs asynchronously, so the panel wiring below goes ahead while the request is
        // still pending.
        loadCertifyInfo();
        step1Panel.setSubmitButton(next);
        step1Panel.loadDoctorTitles();
        step1Panel.bindListeners();
        adeptPanel.setSubmitButton(next);
        // The adept and license panels both take step1Panel as their validator, which links their
        // state to the step 1 form.
        adeptPanel.setValidator(step1Panel);
        adeptPanel.setupCounters();
        adeptPanel.addTextWatchers();
        licensePanel.setSubmitButton(next);
        licensePanel.setNextValidator(step1Panel);
        // Set last, once the license panel has its submit button and validator.
        licensePanel.ready = true;

    }

    /**
     * Follows the same rules as in CertifyAdept: null, unset or 0 shows the normal title with
     * tips1, and 3 shows the failure text. Other non-zero values leave the texts unchanged.
     */
    void showQualificationStatus(DocCerInfoEntity docCerInfoEntity) {
        if (docCerInfoEntity != null && docCerInfoEntity.qualificationStatus != null && docCerInfoEntity.qualificationStatus != 0) {
            // 3: certification failed
            if (docCerInfoEntity.qualificationStatus == 3) {
                title.setText(R.string.certify_failed_title);
                tips.setText("" + docCerInfoEntity.examineContent);
                end.setVisibility(View.VISIBLE);
                end.setText(R.string.certify_failed_end);
            }
        } else {
            title.setText(R.string.certify_step_title);
            tips.setText(R.string.certify_step_tips1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certify_failed_repost;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_certify_failed;
    }
}
