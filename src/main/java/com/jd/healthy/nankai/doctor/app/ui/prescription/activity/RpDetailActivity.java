/*
 * Lets the user add one drug to a prescription, or edit one already on it: quantity, single dose,
 * days, route, usage and frequency. loadMedicine chooses the mode from the intent. With a medicine
 * id it fetches two detail records, combines them with PairCombiner and passes the result to
 * DetailSubscriber (add); without one it fills the form from a serialized RpEntity (edit).
 * bindListeners attaches listeners to the inputs, and updatePostButtonState turns the input flags
 * into the submit button's enabled state. onAddOrupdate checks the numbers, copies the form into
 * rpEntity and sends it through RxRepository as an add or an update, while canSubmit blocks repeat
 * taps.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.OpenRpRepository;
import com.jd.healthy.nankai.doctor.app.api.RxRepository;
import com.jd.healthy.nankai.doctor.app.api.prescription.RpEntity;
import com.jd.healthy.nankai.doctor.app.ui.BaseWhiteToolbarActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.PrescriptionConstants;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.jd.healthy.nankai.doctor.app.widgets.EmptyInfoView;
import com.jd.healthy.nankai.doctor.app.widgets.ToggleButtonGroupTableLayout;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;

import rx.Subscription;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class RpDetailActivity extends BaseWhiteToolbarActivity {

    public static final String EXTRA_MEDICINE_ID = "medicineId";
    public static final String EXTRA_RX_ID = "rxId";
    public static final String EXTRA_RP_ENTITY = "rpEntity";

    private static final int DEFAULT_COLUMN_COUNT = 3;

    /**
     * Preset choices for the three toggle tables. fillForm passes a value's position here to
     * setCheckedText, and a value that is not found gives -1 and goes into the matching free-text
     * field, so the order matters.
     */
    private static List<String> pathOptions = new ArrayList<>();
    private static List<String> usageOptions = new ArrayList<>();
    private static List<String> frequencyOptions = new ArrayList<>();

    static {
        pathOptions.add("口服");
        pathOptions.add("含服");
        pathOptions.add("嚼服");
        pathOptions.add("外用");

        usageOptions.add("饭前");
        usageOptions.add("饭后");
        usageOptions.add("必要时");
        usageOptions.add("立即");
        usageOptions.add("临睡前");

        frequencyOptions.add("一日一次");
        frequencyOptions.add("一日两次");
        frequencyOptions.add("一日三次");
        frequencyOptions.add("一日四次");
        frequencyOptions.add("必要时");
    }

    @Inject
    OpenRpRepository openRpRepository;

    @Inject
    RxRepository rxRepository;

    @BindView(R.id.rp_detail_name)
    TextView rpTitle;
    @BindView(R.id.rp_detail_type)
    TextView rpType;
    @BindView(R.id.rp_detail_use_pack_unit)
    EditText rpPackEt;
    @BindView(R.id.rp_detail_pack_unit)
    TextView rpPackUnit;
    @BindView(R.id.rp_detail_use_use_unit)
    EditText rpUseEt;
    @BindView(R.id.rp_detail_use_days)
    EditText rpUseDays;
    @BindView(R.id.rp_detail_use_unit)
    TextView rpUseUnit;

    /**
     * 用药途径
     */
    @BindView(R.id.rp_detail_path_table)
    ToggleButtonGroupTableLayout path;
    @BindView(R.id.rp_detail_path_other)
    View otherPathView;
    @BindView(R.id.rp_detail_path_other_et)
    EditText pathOther;

    /**
     * 用法
     */
    @BindView(R.id.rp_detail_usage_other)
    View otherUsageView;
    @BindView(R.id.rp_detail_usage_table)
    ToggleButtonGroupTableLayout usage;
    @BindView(R.id.rp_detail_usage_other_et)
    EditText usageOther;

    /**
     * 用药频次
     */
    @BindView(R.id.rp_detail_frequency_other)
    View otherFrequencyView;
    @BindView(R.id.rp_detail_frequency_table)
    ToggleButtonGroupTableLayout frequency;
    @BindView(R.id.rp_detail_frequency_other_et)
    EditText frequencyOther;

    @BindView(R.id.rp_detail_add_or_update)
    Button postBtn;
    @BindView(R.id.error_view)
    EmptyInfoView emptyInfoView;
    @BindView(R.id.rp_detail_sl)
    ScrollView scrollView;

    private int editMode = 0; //0是新增 1是编辑

    MaterialDialog addProgressDialog;

    RpEntity rpEntity;

    String useUnit;

    /**
     * Only updatePostButtonState reads these flags here, and the button follows them only when
     * that method runs again.
     */
    boolean pathChosen;
    boolean pathOtherFilled;
    boolean usageChosen;
    boolean usageOtherFilled;
    boolean hasMedicine;
    boolean hasPackUnit;
    boolean hasUseDays;

    /**
     * Enabled only when a medicine, a pack quantity and days are all present and both route and
     * usage are given, each either by a toggle or by free text; frequency is not part of this
     * check. Example: all flags true except pathChosen and pathOtherFilled leaves the button
     * disabled.
     */
    final void updatePostButtonState() {
        postBtn.setEnabled(hasMedicine && hasPackUnit && hasUseDays
                && (pathChosen || pathOtherFilled)
                && (usageChosen || usageOtherFilled));
    }

    /**
     * The dialog is built once on first use and reused for later submits.
     */
    private void showProgressDialog() {
        if (addProgressDialog == null) {
            addProgressDialog = new MaterialDialog.Builder(RpDetailActivity.this)
                    .progress(true, 100).content("正在添加药品...").build();
        }
        addProgressDialog.show();
    }

    private void bindListeners() {
        rpPackEt.addTextChangedListener(new ItemTextWatcher(this));
        rpUseEt.addTextChangedListener(new FieldTextWatcher(this));
        rpUseDays.addTextChangedListener(new SecondTextWatcher(this));

        path.setOnChildItemCheckedListener(new OtherPathCheckListener(this));
        pathOther.addTextChangedListener(new InputTextWatcher(this));

        usage.setOnChildItemCheckedListener(new RpUsageCheckedListener(this));

        frequency.setOnChildItemCheckedListener(new RpFrequencyCheckedListener(this));
        frequencyOther.addTextChangedListener(new ContentTextWatcher(this));
        // Single-dose input passes through unitFilter and a five-character limit, so a sixth typed
        // character is dropped.
        rpUseEt.setFilters(new InputFilter[]{unitFilter, new InputFilter.LengthFilter(5)});
    }


    /**
     * Set when the instance is created, before initContent, so it is ready when bindListeners
     * installs it.
     */
    InputFilter unitFilter = new DecimalInputFilter(this);

    /**
     * 加载药品信息
     */
    final void loadMedicine() {
        Intent intent = getIntent();
        // A missing medicine id reads as 0. That is how an intent from start(Context, RpEntity) is
        // told apart from one from start(Context, long, long).
        long medicineId = intent.getLongExtra(EXTRA_MEDICINE_ID, 0);

        if (medicineId == 0) {
            // The edit path depends on EXTRA_RP_ENTITY being present; fillForm with flag false
            // also fills quantity, dose and days from the entity.
            editMode = 1;
            RpEntity rpEntity = (RpEntity) intent.getSerializableExtra(EXTRA_RP_ENTITY);
            fillForm(rpEntity, false);
            // An empty useUnit leaves the unit label as it is.
            if (!TextUtils.isEmpty(rpEntity.useUnit)) {
                useUnit = rpEntity.useUnit;
                if (rpUseUnit != null) {
                    rpUseUnit.setText(useUnit);
                }
            }
        } else {
            editMode = 0;
            Observable hospitalRpObservable = openRpRepository.getHospitalMedicineDetail(medicineId);
            // rxId defaults to -1 when it is not given and is used only for the second detail
            // request.
            final long rxId = intent.getLongExtra(EXTRA_RX_ID, -1);
            Observable recallRpObservable = openRpRepository.getMedicineDetail(medicineId, rxId);
            // zip waits until both requests have emitted before PairCombiner combines them.
            Subscription disposable = Observable.zip(hospitalRpObservable, recallRpObservable, new PairCombiner(this))
                    .subscribe(new DetailSubscriber(this));
            addSubscription(disposable);
        }
    }

    /**
     * 保存或更新一条药的信息
     */
    @OnClick(R.id.rp_detail_add_or_update)
    void onAddOrupdate() {

        // Returns at once while a submit is pending, because canSubmit is set false just before
        // the request below.
        if (!canSubmit) {
            return;
        }


        //前端还是需要验证一下输入 限制药品数量不能为0
        String drugCount = rpPackEt.getText().toString().trim();
        // Pack quantity must be a positive integer: "3" passes, "0" or "-1" shows the zero
        // message, and "1.5" or an empty field fails parsing and shows the format message.
        try {
            int count = Integer.parseInt(drugCount);
            if (count <= 0) {
                ToastUtils.showRes(getApplicationContext(), R.string.app_rp_detail_use_pack_unit_zero);
                return;
            }
        } catch (NumberFormatException e) {
            ToastUtils.showRes(getApplicationContext(), R.string.app_rp_detail_use_pack_error_format);
            return;
        }

        //前端还是需要验证一下输入 限制单次用量不能为0
        String drugPerDosage = rpUseEt.getText().toString().trim();
        // Single dose may be fractional: "0.5" passes, "0" is rejected as zero, and text that is
        // not a number shows the format message.
        try {
            double once = Double.parseDouble(drugPerDosage);
            if (once <= 0) {
                ToastUtils.showRes(getApplicationContext(), R.string.app_rp_detail_use_once_limit);
                return;
            }
        } catch (NumberFormatException e) {
            ToastUtils.showRes(getApplicationContext(), R.string.app_rp_detail_use_once_error_format);
            return;
        }

        // rpEntity is set only by fillForm; without it nothing is sent, even after the inputs pass
        // the checks.
        if (rpEntity == null) {
            return;
        }
        // The prescription and patient values come from the shared PrescriptionConstants fields,
        // not from the intent; the logged-in pin is used as both doctor and modifier.
        rpEntity.rxId = PrescriptionConstants.drugId;
        rpEntity.patientPin = PrescriptionConstants.keyword;
        rpEntity.doctorPin = ClientUtils.getLoginHelper().getPin();
        rpEntity.modifier = ClientUtils.getLoginHelper().getPin();

        rpEntity.useUnit = useUnit;

        //根据当前checked状态去绑定数据 因为有 其他 存在
        rpEntity.drugCount = Integer.parseInt(rpPackEt.getText().toString().trim());
        // When the checked toggle is the 其他 option, the value comes from the matching free-text
        // field; otherwise the toggle's own text is sent.
        rpEntity.usageMethod = (path.getCheckedText().equals("其他")) ?
                pathOther.getText().toString() : path.getCheckedText();
        rpEntity.drugUsage = usage.getCheckedText().equals("其他") ?
                usageOther.getText().toString() : usage.getCheckedText();
        rpEntity.frequency = frequency.getCheckedText().equals("其他") ?
                frequencyOther.getText().toString() : frequency.getCheckedText();
        rpEntity.perDosage = rpUseEt.getText().toString().trim();
        String days = rpUseDays.getText().toString().trim();
        // An empty days field sends null; for example, "7" sends 7.
        if (!TextUtils.isEmpty(days)) {
            rpEntity.days = Integer.parseInt(days);
        } else {
            rpEntity.days = null;
        }

        Subscription disposable = null;

        // Cleared before the request, so taps made while it is pending return at the top of this
        // method.
        canSubmit = false;

        // editMode picks the call: 0 adds the entity through addRp and 1 updates it through
        // updateRp; both show the progress dialog first.
        if (editMode == 0) {
            showProgressDialog();
            disposable = rxRepository.addRp(rpEntity).subscribe(new SaveRpSubscriber(this));
        } else if (editMode == 1) {
            showProgressDialog();
            disposable = rxRepository.updateRp(rpEntity).subscribe(new UpdateRpSubscriber(this));
        }
        addSubscription(disposable);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the page directly; it goes through the leave confirmation dialog.
        showLeaveConfirmDialog();
    }

    //避免在开方过程中 多次点击
    boolean canSubmit = true;


    @Override
    public int getLayoutId() {
        return R.layout.activity_rp_detail;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_rp_detail;
    }


    View introduceActionView;


    /**
     * Adds the drug-introduction menu item and hides its action view until fillForm finds a drug
     * URL. It runs before loadMedicine in initContent, so introduceActionView exists when the form
     * is filled.
     */
    public void applyToolbarState() {
        toolbar.inflateMenu(R.menu.rx_rp_detail_introduce_menu);
        MenuItem itemView = toolbar.getMenu().findItem(R.id.menu_rx_introduce);
        if (itemView != null) {
            introduceActionView = itemView.getActionView();
            if (introduceActionView != null) {
                introduceActionView.setVisibility(View.INVISIBLE);
                introduceActionView.setOnClickListener(new OnDrugUrlClickListener(this));
            }
        }
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        // The order matters. Views are bound and repositories injected before loadMedicine uses
        // them, and listeners are attached before fillForm sets text, so the listeners also see
        // the prefilled values.
        ButterKnife.bind(this);
        DoctorHelperApplication.getAppComponent()
                .plus(new ApiModule())
                .inject(this);
        applyToolbarState();
        bindListeners();
        loadMedicine();
        emptyInfoView.setRetryListener(new OnRetryClickListener(this));
    }


    /**
     * Add-mode entry. FLAG_ACTIVITY_FORWARD_RESULT passes the caller's pending result target on to
     * this screen, so a result set here goes to whichever activity started the caller for a
     * result.
     */
    public static void start(Context context, long medicineId, long rxId) {
        Intent intent = new Intent(context, RpDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra(EXTRA_MEDICINE_ID, medicineId);
        intent.putExtra(EXTRA_RX_ID, rxId);
        context.startActivity(intent);
    }

    /**
     * Edit-mode entry: no medicine id is put, so loadMedicine takes the edit path.
     */
    public static void start(Context context, RpEntity rpEntity) {
        Intent intent = new Intent(context, RpDetailActivity.class);
        intent.putExtra(EXTRA_RP_ENTITY, rpEntity);
        context.startActivity(intent);
    }

    /**
     * 填充表单数据
     */
    void fillForm(RpEntity rxEntity, boolean flag) {
        // Keeps the entity that onAddOrupdate later fills in and sends.
        rpEntity = rxEntity;
        rpTitle.setText(rxEntity.drugName);
        Drawable drawable = null;

        // Only drugSkuType 1 gets the label drawable at the end of the title; any other type gets
        // none, which clears an earlier one. API 21 and up uses the Context overload, and older
        // versions use the Resources one.
        if (rxEntity.drugSkuType == 1) {
            drawable = Build.VERSION.SDK_INT >= 21 ? getDrawable(R.drawable.ic_rx_label) :
                    getResources().getDrawable(R.drawable.ic_rx_label);
        }
        rpTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        rpType.setText(String.format(Locale.CHINA, "规格：%s", TextUtils.isEmpty(rxEntity.specification) ?
                "" : rxEntity.specification));
        rpPackUnit.setText(rxEntity.drugItem);

        // With flag false the numeric fields are overwritten, and drugCount 0 or days null show as
        // empty fields. With flag true, whatever the user has typed is kept.
        if (!flag) {
            rpPackEt.setText(rxEntity.drugCount == 0 ? "" : rxEntity.drugCount + "");
            rpUseEt.setText(rxEntity.perDosage);
            rpUseDays.setText(rxEntity.days == null ? "" : rxEntity.days + "");
        }

        if (!TextUtils.isEmpty(rxEntity.usageMethod)) {
            // A route that is not in pathOptions gives index -1 and is shown in the free-text
            // field instead.
            int pathIndex = pathOptions.indexOf(rxEntity.usageMethod);
            path.setCheckedText(pathIndex);
            if (pathIndex == -1) {
                pathOther.setText(rxEntity.usageMethod);
            }
        }
        if (!TextUtils.isEmpty(rxEntity.drugUsage)) {
            int usageIndex = usageOptions.indexOf(rxEntity.drugUsage);
            usage.setCheckedText(usageIndex);
            if (usageIndex == -1) {
                usageOther.setText(rxEntity.drugUsage);
            }
        }
        if (!TextUtils.isEmpty(rxEntity.frequency)) {
            int frequencyIndex = frequencyOptions.indexOf(rxEntity.frequency);
            frequency.setCheckedText(frequencyIndex);
            if (frequencyIndex == -1) {
                frequencyOther.setText(rxEntity.frequency);
            }
        }

        // The introduce button shows only when the drug has a non-empty drugSkuUrl.
        if (introduceActionView != null) {
            introduceActionView.setVisibility(TextUtils.isEmpty(rxEntity.drugSkuUrl) ? View.INVISIBLE : View.VISIBLE);
        }
    }


}
