/*
 * Shows the online practice certification step: it loads the doctor's practice info and the
 * practice switch in parallel, and the next button has a CertifyOnlinePanel upload certificate
 * images. It closes itself when an EventBus event reports that online medical verification
 * succeeded. The activity is registered with the default EventBus from initContent until
 * onDestroy. Views are bound both to the activity and to the panel, and the panel is given the
 * next button.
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
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.home.DocStateHelper;
import com.jd.healthy.nankai.doctor.app.util.event.InquireEventType;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.CertifyOnlinePanel;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class CertifyOnline extends BaseForResultActivity {
    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        DoctorHelperApplication.getAppComponent().addModule(new ApiModule()).inject(this);
        // Registration happens here and is undone in onDestroy; events of type InquireEventType
        // are delivered to onEvent while the activity lives.
        EventBus.getDefault().register(this);
        panel = new CertifyOnlinePanel(this);
        ButterKnife.bind(this);
        ButterKnife.bind(panel, this);
        initViews();
        applyToolbarState();
        setupCheckBox();
        // agreementHtml is a field initializer, so it is already set when this runs; the markup
        // underlines the text and gives it a fixed color.
        agreement.setText(Html.fromHtml(agreementHtml));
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
    String agreementHtml = "<u><font  color=\"#003500\">《示例互联网医院使用协议》</font></u>";

    @Inject
    CommonRepository commonRepository;
    @Inject
    CertifyRepository certifyRepository;

    CertifyOnlinePanel panel;
    private MaterialDialog dialog;
    Boolean practiceSwitchOn;

    private void applyToolbarState() {
        // One progress dialog covers both requests started below; each request has its own
        // subscriber.
        showProgress("加载中...");
        addSubscription(certifyRepository.getPracticeInfo(ClientUtils.getLoginHelper().getPin())
                .subscribe(new CertifyOnlineInfoSubscriber(this)));
        addSubscription(certifyRepository.getPracticeSwitch()
                .subscribe(new CertifyOnlineSubscriber(this)));
    }

    private void setupCheckBox() {
        checkBox.setOnCheckedChangeListener(new CertifyOnlineCheckedListener(this));

    }

    private void initViews() {
        onInitDone();
        panel.setSubmitButton(nextBtn);
    }

    private void onInitDone() {
    }



    @OnClick(R.id.certify_step2_agreement)
    public void onClickAgreement(){
        Navigator.openCertifyAgreement(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qualify_online;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.certify_online_title;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(InquireEventType type) {
        // Any other event value is ignored. On success the practice status entry is set to
        // STATE_ING before the screen closes.
        if (type == InquireEventType.OnlineMedicalVerifySuccess) {
            DocStateHelper.updateDocSingleState(DocStateHelper.POSITION_PRACTICE_STATUS, DocStateHelper.STATE_ING);
            finish();
        }
    }

    @OnClick(R.id.certify_step2_next)
    void postStep2() {
        // Starts the image upload directly on every click; the save result is handled by
        // CertifyOnlineSaveSubscriber.
        showProgress("图片压缩上传中，请稍候...");
        addSubscription(panel.uploadCertifyImages()
                .subscribe(new CertifyOnlineSaveSubscriber(this)));
        // The stats event uses the same name as on the license screen and is sent before the
        // upload finishes.
        PageStats.trackEvent(this, "Qualification_Save");
    }


}
