/*
 * Screen for the adept certification step. When its content is set up, it injects the repository,
 * binds its views and builds a CertifyAdeptPanel that uses the next button as its submit button.
 * It then loads the logged-in pin's certify info under a progress indicator.
 * CertifyAdeptInfoSubscriber handles the result and calls back into this activity, where
 * showQualificationStatus picks the heading text. Tapping next validates the panel and saves it,
 * and CertifyAdeptSaveSubscriber receives the save result.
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
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerInfoEntity;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.CertifyAdeptPanel;

import javax.inject.Inject;

public class CertifyAdept extends BaseForResultActivity {
    @Inject
    CertifyRepository repository;
    @BindView(R.id.certify_step2_next)
    Button nextBtn;
    @BindView(R.id.certify_step1_title)
    TextView title;
    @BindView(R.id.certify_step1_tips)
    TextView tips;
    @BindView(R.id.certify_step1_end)
    TextView end;
    /**
     * Created in initPanel, which initContent calls, so it is null until content setup has run.
     */
    CertifyAdeptPanel adeptPanel;
    private MaterialDialog dialog;
    private void loadCertifyInfo() {
        showProgress("加载中...");
        // The subscription is handed to addSubscription, so the activity tracks it along with the
        // request.
        addSubscription(repository.getCertifyInfo(ClientUtils.getLoginHelper().getPin()).subscribe(new CertifyAdeptInfoSubscriber(this)));
    }

    private void initPanel() {
        adeptPanel = new CertifyAdeptPanel(this);
        // The activity's own views are bound first, so nextBtn exists before the panel is given it
        // as its submit button.
        ButterKnife.bind(this);
        // Binds the panel's annotated fields against this activity's view tree.
        ButterKnife.bind(adeptPanel, this);
        adeptPanel.setSubmitButton(nextBtn);
        // Counters and text watchers are attached only after the panel is bound, because they work
        // on the views that binding fills in.
        adeptPanel.setupCounters();
        adeptPanel.addTextWatchers();
    }

    private void submitStep2() {
        // When validation fails, the panel shows its own tips and nothing is saved, so no progress
        // indicator appears.
        if (!adeptPanel.validateWithTips())
            return;
        showProgress("保存中...");
        addSubscription(adeptPanel.save().subscribe(new CertifyAdeptSaveSubscriber(this)));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.certify_step2_next)
    void postStep2() {
        submitStep2();
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        // Injection runs before any binding or loading, because loadCertifyInfo uses the injected
        // repository.
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
        ButterKnife.bind(this);
        initPanel();
        loadCertifyInfo();
    }

    /**
     * A null entity, a null status or status 0 shows the normal step title with tips2. Status 3
     * shows the failed title, the examiner's text and the end line. Any other non-zero status
     * leaves the texts unchanged.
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
            tips.setText(R.string.certify_step_tips2);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qualify_person_info;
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
