/*
 * Runs the first certification form: personal fields, hospital fields and an avatar image, each
 * with its own completion flag, plus a submit button that depends on those flags and on a linked
 * panel. The constructor builds a picker setup for one cropped image and injects the repositories.
 * Views are bound by the binding class. setSubmitButton must come before a non-null setEntity and
 * before any refreshSubmitState call, because both use submitButton. Pick and choose results come
 * back through handler objects that hold this panel. On submit, validateInput checks the text
 * fields, collectEntity copies text into the entity, and uploadAvatar compresses, uploads and
 * saves.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import app.doctor.util.PageStats;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerStep1Entity;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.ui.certify.DepartmentChooseActivity;
import com.jd.healthy.nankai.doctor.app.ui.certify.SearchHospitalActivity;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.ImgSelActivity;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.ImgSelConfig;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.ImgSelState;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.common.ImgSelectorHolder;
import com.jd.healthy.nankai.doctor.app.util.IdCardValidator;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.jd.healthy.nankai.doctor.app.util.UriUtils;
import com.jd.healthy.nankai.doctor.app.widgets.JdDraweeView;
import com.jd.healthy.nankai.doctor.app.widgets.choice.ChoiceItem;
import com.jd.healthy.nankai.doctor.app.widgets.picker.BottomSheetDialogFragment;

import rx.Subscription;
import rx.Observable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements ItemValidator so the other form panel can ask isValid() when it decides whether to
 * enable the shared submit button.
 */
public class CertifyStep1Panel implements ItemValidator {

    @Inject
    CommonRepository commonRepository;
    @Inject
    CertifyRepository certifyRepository;

    @BindView(R.id.qualify_step1_avatar)
    JdDraweeView avatar;
    @BindView(R.id.certify_step1_name)
    EditText name;
    @BindView(R.id.certify_step1_idcard)
    EditText idCard;
    @BindView(R.id.rb_gender)
    RadioGroup genderRadiogroup;
    @BindView(R.id.tv_hospital_name)
    TextView tvHospital;
    @BindView(R.id.certify_step1_hospital_department)
    TextView tvDepartment;
    @BindView(R.id.certify_step1_hospital_zhichen)
    TextView tvZhicheng;
    @BindView(R.id.et_bianhao)
    EditText tvBianhao;

    Context context;

    DocCerStep1Entity entity;
    private ItemValidator linkedPanel;
    Button submitButton;

    ImgSelState pickerState = new ImgSelState();
    ImgSelConfig pickerConfig;

    /**
     * One flag per required field. allFilled needs all eight to be true. markAllFilled sets every
     * flag at once when an existing entity is loaded.
     */
    boolean avatarFilled;
    boolean nameFilled;
    boolean idCardFilled;
    boolean genderFilled;
    boolean hospitalFilled;
    boolean departmentFilled;
    boolean zhichengFilled;
    boolean bianhaoFilled;

    /**
     * Two image source options, id 1 and id 2, filled once by the static block below.
     */
    private static List<ChoiceItem> sourceChoices = new ArrayList<>(2);

    static ArrayList<ChoiceItem> choiceItems = new ArrayList<>();

    static {
        sourceChoices.add(new ChoiceItem(1, "拍照"));
        sourceChoices.add(new ChoiceItem(2, "从手机相册选择"));
    }

    public CertifyStep1Panel(Context context) {
        this.context = context;
        // Picker setup for a single cropped avatar. rememberSelected(false) means each pick starts
        // with no earlier selection.
        pickerConfig = new ImgSelConfig.Builder(context, pickerState)
                .multiSelect(false)
                .maxNum(1)
                .needCamera(true)
                .needCrop(true)
                .rememberSelected(false)
                .build();

        // Injection fills commonRepository and certifyRepository. uploadAvatar and
        // loadDoctorTitles depend on both.
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).injectCertifyStep1Panel(this);
    }

    // Submit is enabled only when this panel and the linked panel are both complete.
    final void refreshSubmitState() {
        // A null linkedPanel counts as satisfied, so a panel without a partner can enable submit
        // on its own flags.
        if (allFilled() && (this.linkedPanel == null || this.linkedPanel.isValid())) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    private void fillForm() {
        // The stored image path gets the base URL added for display only. entity.img itself stays
        // unchanged.
        avatar.setImageURI(UriUtils.prependBaseUrl(entity.img));
        name.setText(entity.name);
        idCard.setText(entity.idCard);
        // Only sex == 1 selects the man button. Any other value, including 0, selects the woman
        // button.
        genderRadiogroup.check(entity.sex == 1 ? R.id.rb_gender_man : R.id.rb_gender_woman);
        tvHospital.setText(entity.hospitalName);
        tvDepartment.setText(entity.secondDepartmentName);
        tvZhicheng.setText(entity.titleName);
        tvBianhao.setText(entity.practiceCode);
    }

    private void markAllFilled() {
        avatarFilled = true;
        nameFilled = true;
        idCardFilled = true;
        genderFilled = true;
        hospitalFilled = true;
        departmentFilled = true;
        zhichengFilled = true;
        bianhaoFilled = true;
    }

    private boolean allFilled() {
        return avatarFilled && nameFilled && idCardFilled && genderFilled &&
                hospitalFilled && departmentFilled && zhichengFilled && bianhaoFilled;
    }

    public String getIdCard(){
        return idCard.getText().toString().trim();
    }

    @OnClick(R.id.certify_step1_hospital_department)
    void chooseDepartment() {
        // The context must be a BaseForResultActivity, or the cast throws. The chosen department
        // is delivered to DepartmentResultHandler, which holds this panel.
        Intent departmentIntent = new Intent(context, DepartmentChooseActivity.class);
        ((BaseForResultActivity) context).startActivityWithResultHandler(departmentIntent, new DepartmentResultHandler(this));
    }

    @OnClick(R.id.qualify_step1_avatar_view)
    void clickAvatar() {
        pickAvatar(new AvatarResultHandler(this));
    }

    @OnClick(R.id.container_hospital_name)
    void clickHospital() {
        ((BaseForResultActivity) context).startActivityWithResultHandler(new Intent(context, SearchHospitalActivity.class), new HospitalResultHandler(this));
    }

    BottomSheetDialogFragment zhichengDialog;

    @OnClick(R.id.zhichen_container)
    void clickZhichen() {
        // Clicks do nothing until zhichengDialog has been assigned. The visibility check stops a
        // second show while it is open. The event is tracked only when the dialog is actually
        // shown.
        if(zhichengDialog!=null&&!zhichengDialog.isVisible()) {
            zhichengDialog.show(((BaseForResultActivity) context).getFragmentManager(), "zhicheng");
            PageStats.trackEvent(context, "Qualification_Title");
        }
    }

    public String getName() {
        return name.getText().toString().trim();
    }

    /**
     * Only the ID number and the practice code are read from the views here. All other fields go
     * out as they already are in entity. setEntity must have run first, or entity is null.
     */
    public DocCerStep1Entity collectEntity() {
        entity.idCard = idCard.getText().toString().trim();
        entity.practiceCode = tvBianhao.getText().toString().trim();
        return entity;
    }

    public Observable<Boolean> uploadAvatar() {
        // A one-element list holding the current avatar path. The chain is compress, then upload
        // (Step1ImageUploadFunc), then save (Step1SaveFunc), each stage feeding the next.
        List<String> paths = new ArrayList<>();
        paths.clear();
        paths.add(entity.img);
        return commonRepository.compressImg(paths)
                .flatMap(new Step1ImageUploadFunc(this))
                .flatMap(new Step1SaveFunc(this));
    }

    public String getPracticeCode() {
        return tvBianhao.getText().toString().trim();
    }

    public void loadDoctorTitles(){
        // The subscription is handed to the hosting activity, which keeps it with its other
        // subscriptions.
        Subscription subscription = commonRepository.queryDoctorTitleDTO().subscribe(new TitleListSubscriber(this));
        ((BaseForResultActivity) context).addSubscription(subscription);
    }

    /**
     * Must run after view binding, because every listener is attached to a bound view. Each
     * listener receives this panel.
     */
    public void bindListeners() {
        name.addTextChangedListener(new NameTextWatcher(this));
        name.setOnFocusChangeListener(new NameFocusListener(this));
        idCard.addTextChangedListener(new TitleTextWatcher(this));
        genderRadiogroup.setOnCheckedChangeListener(new GenderCheckListener(this));
        tvBianhao.addTextChangedListener(new NonEmptyTextWatcher(this));
        tvBianhao.setOnFocusChangeListener(new PracticeCodeFocusListener(this));
    }

    public void focusName() {
        // The view is made focusable first, because requestFocus does not give focus to a view
        // that is not focusable.
        name.setFocusable(true);
        name.setFocusableInTouchMode(true);
        name.requestFocus();
    }

    /**
     * Checks run in order and stop at the first failure, showing one toast. For example, a valid
     * name followed by a bad ID number shows only the ID-number toast.
     */
    public boolean validateInput() {
        // Only the lower bound is checked here. A one-character trimmed name fails, and a
        // two-character name passes.
        if (getName().length() < 2) {
            ToastUtils.show(context, "姓名字数需在2~10个汉字以内");
            return false;
        }
        String s = getIdCard();
        String errorMsg = "";
        // An empty result means the ID number is accepted. A ParseException is turned into a
        // non-empty message, so it is rejected the same way.
        try {
            errorMsg = IdCardValidator.validate(s);
        } catch (ParseException e) {
            e.printStackTrace();
            errorMsg = e.toString();
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.show(context, "请输入正确身份证号");
            return false;
        }
        // The trimmed code needs at least 14 characters. A 13-character code fails and a
        // 14-character code passes.
        if (getPracticeCode().length() < 14) {
            ToastUtils.show(context, "医师职业证书编号字数为14~17位");
            return false;
        }
        return true;
    }

    public void setLinkedPanel(ItemValidator linkedPanel) {
        this.linkedPanel = linkedPanel;
    }

    public void setSubmitButton(Button submitButton) {
        this.submitButton = submitButton;
    }

    @Override
    public boolean isValid() {
        // Reports the completion flags only. The content checks in validateInput are not part of
        // this result.
        return allFilled();
    }

    public void setEntity(DocCerStep1Entity entity) {
        // A null entity gives a blank entity, and the views, flags and button are left alone. A
        // non-null entity fills the form, sets every flag and enables submit directly, without
        // asking the linked panel.
        if (entity == null) {
            this.entity = new DocCerStep1Entity();
        } else {
            this.entity = entity;
            fillForm();
            markAllFilled();
            submitButton.setEnabled(true);
        }
    }

    private void pickAvatar(CertifyStep2Panel.MiddleSuccessResultHandler handler) {
        // The picker setup travels through a static holder, not the Intent. PhotosResultHandler
        // wraps the caller's handler, and -1 is passed as the request code.
        ImgSelectorHolder.selectedConfig = pickerConfig;
        Intent intent = new Intent(context, ImgSelActivity.class);
        ((BaseForResultActivity) context).startActivityWithSuccessHandler(intent, -1, new PhotosResultHandler(this, handler));
    }
}
