/*
 * Shows the certification-success screen and collects the doctor's specialty text, introduction
 * and consultation price, then saves them as a DocSaveExtendInfo. initContent binds the views,
 * injects docRepository, sets the success header and the counters (100 and 200 characters), adds
 * text watchers and then loads any saved extended info for the logged-in pin. The three validity
 * flags drive applyToolbarState, which enables the post button only when all three are true.
 * onPost builds the request, checks the price and saves it through docRepository.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.DocRepository;
import com.jd.healthy.nankai.doctor.app.api.certify.DocSaveExtendInfo;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.ui.BaseWhiteToolbarActivity;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.jd.healthy.nankai.doctor.app.widgets.CountedEditText;

import java.math.BigDecimal;

import javax.inject.Inject;

public class CertifySuccessPopActivity extends BaseWhiteToolbarActivity {

    @Inject
    DocRepository docRepository;

    @BindView(R.id.certify_success_pop_btn)
    Button postBtn;

    @BindView(R.id.certify_success_pop_header)
    View headerBg;
    @BindView(R.id.certify_step1_title)
    TextView title;
    @BindView(R.id.certify_step1_tips)
    TextView tips;

    /**
     * Like desValid and priceValid, this starts false as a Java field default.
     */
    boolean goodatValid;
    @BindView(R.id.mine_edit_goodat_goodat_counter)
    TextView goodatCounter;
    boolean desValid;
    @BindView(R.id.mine_edit_goodat_des_counter)
    TextView desCounter;

    @BindView(R.id.mine_edit_goodat_goodat)
    CountedEditText goodat;
    @BindView(R.id.mine_edit_goodat_des)
    CountedEditText des;
    @BindView(R.id.mine_set_price)
    EditText priceEt;
    boolean priceValid;

    final void applyToolbarState() {
        // A single false flag disables the button. For example, a valid specialty and introduction
        // with an invalid price leave it disabled.
        if (goodatValid && desValid && priceValid) {
            postBtn.setEnabled(true);
        } else {
            postBtn.setEnabled(false);
        }
    }

    private void loadExtendInfo() {
        addSubscription(docRepository.getExtendInfo(ClientUtils.getLoginHelper().getPin())
                .subscribe(new SaveExtendInfoSubscriber(this)));
    }

    private void showSuccessHeader() {
        headerBg.setBackgroundResource(R.drawable.certify_step_success_header_bg);
        title.setText(R.string.certify_success_title);
        tips.setText(R.string.certify_success_tips);
    }

    private void bindTextWatchers() {
        priceEt.addTextChangedListener(new NonEmptyTextWatcher(this));
        goodat.addTextChangedListener(new FirstFieldTextWatcher(this));
        des.addTextChangedListener(new SecondFieldTextWatcher(this));
    }

    @OnClick(R.id.certify_success_pop_btn)
    void onPost() {
        DocSaveExtendInfo saveExtendInfo = new DocSaveExtendInfo();
        saveExtendInfo.pin = ClientUtils.getLoginHelper().getPin();
        saveExtendInfo.adept = goodat.getText().toString().trim();
        saveExtendInfo.introduction = des.getText().toString().trim();
        // An empty or blank price returns silently, with no toast and no request.
        if (TextUtils.isEmpty(priceEt.getText().toString().trim())) {
            return;
        }
        BigDecimal price;
        try {
            // A price that is not a number, such as "abc", fails parsing and shows the same range
            // message as an out-of-range value.
            price = new BigDecimal(priceEt.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToastUtils.show(this, "问诊价格范围需在¥1.00 - ¥600.00之内");
            return;
        }
        // The bounds are inclusive and compared as floats: 1 and 600 pass, while 0.99 and 600.5
        // are rejected.
        if (price.floatValue() < 1f || price.floatValue() > 600f) {
            ToastUtils.show(this, "问诊价格范围需在¥1.00 - ¥600.00之内");
            return;
        }
        saveExtendInfo.diagPrice = price;

        showProgress("保存中...");
        addSubscription(docRepository.saveExtendInfo(saveExtendInfo)
                .subscribe(new CertifySaveSubscriber(this)));
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this);
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
        showSuccessHeader();
        goodat.setCounter(goodatCounter, 100);
        des.setCounter(desCounter, 200);
        // Watchers are added before loading, so text placed by fillForm passes through them like
        // typed text.
        bindTextWatchers();
        loadExtendInfo();
    }

    void fillForm(DocSaveExtendInfo info) {
        // Empty saved values are skipped, so they never overwrite what is already in a field.
        if (!TextUtils.isEmpty(info.adept)) {
            goodat.setText(info.adept);
        }
        if (!TextUtils.isEmpty(info.introduction)) {
            des.setText(info.introduction);
        }
        // The price is shown in BigDecimal's own string form, so 50.00 stays "50.00".
        if (info.diagPrice != null && !TextUtils.isEmpty(info.diagPrice.toString())) {
            priceEt.setText(info.diagPrice.toString());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certify_success_pop;
    }

    @Override
    protected boolean hasBackNavigation() {
        return false;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_certify_success_pop;
    }

    /**
     * Super is not called, so the Back key does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }

}
