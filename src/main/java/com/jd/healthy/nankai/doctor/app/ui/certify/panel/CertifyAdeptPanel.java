/*
 * Manages the certification form's good-at and introduction fields for a screen that supplies the
 * views, the submit button and an optional extra validator. setEntity loads saved text and sets
 * the fill flags, and updateSubmitState turns those flags and the validator into the button's
 * enabled state. save writes the trimmed texts and login pin into the entity and returns the
 * repository's Observable. Views and the button must be set before setEntity, and setEntity must
 * run before save or syncEntity.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerStep1Entity;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.jd.healthy.nankai.doctor.app.widgets.CountedEditText;

import javax.inject.Inject;

public class CertifyAdeptPanel implements ItemValidator {
    /**
     * Minimum trimmed length, in characters, for each section to count as filled.
     */
    public static final int MIN_LENGTH = 10;
    @Inject
    CertifyRepository certifyRepository;
    @Inject
    CommonRepository commonRepository;
    @BindView(R.id.mine_edit_goodat_des)
    CountedEditText des;
    @BindView(R.id.mine_edit_goodat_des_counter)
    TextView desCounter;
    DocCerStep1Entity entity;
    Context context;
    @BindView(R.id.goodat_tip_tv)
    TextView getGoodAtTipTv;
    @BindView(R.id.mine_edit_goodat_goodat_counter)
    TextView goodAtCounter;
    @BindView(R.id.mine_edit_goodat_goodat)
    CountedEditText goodAtEd;
    boolean goodAtFilled;
    boolean introFilled;
    boolean loaded;
    Button submitButton;
    private ItemValidator validator;

    public CertifyAdeptPanel(Context context) {
        this.context = context;
        // Dagger fills certifyRepository and commonRepository here, so both are ready when the
        // constructor returns.
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
    }

    final void updateSubmitState() {
        // Disabled when either section is unfilled, or when a validator is set and rejects. With
        // both flags true and no validator, the button is enabled.
        if (!isComplete() ? true : this.validator != null && !this.validator.isValid()) {
            this.submitButton.setEnabled(false);
        } else {
            this.submitButton.setEnabled(true);
        }
    }

    private void fillFromEntity() {
        // Flags use the trimmed length, so nine letters padded with spaces stay unfilled; an empty
        // saved value leaves the field and its flag unchanged.
        if (!TextUtils.isEmpty(this.entity.adept)) {
            this.goodAtEd.setText(this.entity.adept);
            this.goodAtFilled = this.entity.adept.trim().length() >= MIN_LENGTH;
        }
        if (!TextUtils.isEmpty(this.entity.introduction)) {
            this.des.setText(this.entity.introduction);
            this.introFilled = this.entity.introduction.trim().length() >= MIN_LENGTH;
        }
    }

    private void markFilled() {
        this.goodAtFilled = true;
        this.introFilled = true;
    }

    private boolean isComplete() {
        return this.goodAtFilled && this.introFilled;
    }

    public String getIntroductionText() {
        return this.des.getText().toString().trim();
    }

    public String getGoodAtText() {
        return this.goodAtEd.getText().toString().trim();
    }

    /**
     * Unlike save, this leaves pin untouched and issues no request.
     */
    public DocCerStep1Entity syncEntity() {
        this.entity.adept = this.goodAtEd.getText().toString().trim();
        this.entity.introduction = this.des.getText().toString().trim();
        return this.entity;
    }

    public rx.Observable<Boolean> save() {
        this.entity.pin = ClientUtils.getLoginHelper().getPin();
        this.entity.adept = getGoodAtText();
        this.entity.introduction = getIntroductionText();
        return this.certifyRepository.saveQualifyExtendInfo(this.entity);
    }

    public void addTextWatchers() {
        this.goodAtEd.addTextChangedListener(new AdeptFirstTextWatcher(this));
        this.des.addTextChangedListener(new AdeptSecondTextWatcher(this));
    }

    public void setupCounters() {
        // Counter limits are 100 characters for good-at and 200 for the introduction.
        this.goodAtEd.setCounter(this.goodAtCounter, 100);
        this.des.setCounter(this.desCounter, 200);
        this.getGoodAtTipTv.setText(R.string.goodat_tip);
    }

    public boolean getLoaded() {
        return this.loaded;
    }

    public boolean validateWithTips() {
        return validate(true);
    }

    public void setValidator(ItemValidator itemValidator) {
        this.validator = itemValidator;
    }

    public void setSubmitButton(Button button) {
        this.submitButton = button;
    }

    /**
     * Reports only the two fill flags; the extra validator is not consulted here.
     */
    @Override
    public boolean isValid() {
        return isComplete();
    }

    public void setEntity(DocCerStep1Entity docCerStep1Entity) {
        // A null entity is replaced by a blank one so that save has an object to fill, but the
        // views and flags stay as they are.
        if (docCerStep1Entity == null) {
            this.entity = new DocCerStep1Entity();
            return;
        }
        this.entity = docCerStep1Entity;
        fillFromEntity();
        // When the loaded text passes validation, both flags are forced true and the button is
        // refreshed; otherwise the button is left as it was.
        if (validate(false)) {
            markFilled();
            updateSubmitState();
        }
    }

    /**
     * Checks the current trimmed field text, not the flags. The empty check comes first, so an
     * empty good-at field with a 5-character introduction shows the empty-input toast. Lengths of
     * 12 and 9 fail the length check, which shows the tip formatted with 10.
     */
    public boolean validate(boolean showTips) {
        String goodAtText = getGoodAtText();
        String introductionText = getIntroductionText();
        if (TextUtils.isEmpty(goodAtText) || TextUtils.isEmpty(introductionText)) {
            if (showTips) {
                ToastUtils.showToastRes(context, R.string.app_goodAt_input_content_tip);
            }
            return false;
        } else if (goodAtText.length() < MIN_LENGTH || introductionText.length() < MIN_LENGTH) {
            if (showTips) {
                Context context = this.context;
                ToastUtils.showToast(context, context.getString(R.string.app_goodAt_input_length_tip, Integer.valueOf(MIN_LENGTH)));
            }
            return false;
        } else {
            return true;
        }
    }
}
