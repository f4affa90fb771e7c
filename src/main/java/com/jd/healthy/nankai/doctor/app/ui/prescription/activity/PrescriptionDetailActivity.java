/*
 * Drives one prescription screen whose mode is picked from intent extras: writing a new
 * prescription, re-creating one from an earlier prescription, previewing before submission, or
 * viewing a stored one in one of its audit states. updateViewForState switches the headers, bottom
 * bars and editability for the chosen state, and the loaders then fill the diagnosis, remark and
 * drug rows through RxRepository calls whose results come back through separate subscriber and
 * listener classes. The current prescription id and the list of shown drug ids live in static
 * fields of PrescriptionConstants, so these values are shared with other screens. For new
 * prescriptions, onPause keeps a draft per diagnosis id through DoctorHelperApplication's draft
 * store, and loadDraft reads it back on the next open.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.RxRepository;
import com.jd.healthy.nankai.doctor.app.api.mine.DocInfoEntity;
import com.jd.healthy.nankai.doctor.app.api.prescription.PostRxEntity;
import com.jd.healthy.nankai.doctor.app.api.prescription.RpEntity;
import com.jd.healthy.nankai.doctor.app.api.prescription.RxDrafgEntity;
import com.jd.healthy.nankai.doctor.app.api.prescription.RxEntity;
import com.jd.healthy.nankai.doctor.app.config.AppConfig;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.dialog.CustomDialogs;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.ui.BaseAppCompatActivity;
import com.jd.healthy.nankai.doctor.app.ui.BaseWhiteToolbarActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.PrescriptionConstants;
import com.jd.healthy.nankai.doctor.app.ui.view.RpItemCustomRelativeLayout;
import com.jd.healthy.nankai.doctor.app.util.AppLog;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.jd.healthy.nankai.doctor.app.util.UriUtils;
import com.jd.healthy.nankai.doctor.app.widgets.JDLiteTipsView;
import com.jd.healthy.nankai.doctor.app.widgets.JdDraweeView;
import com.jd.healthy.nankai.doctor.app.widgets.dialog.JDAlertDialog;

import app.doctor.util.InquiryLabels;
import app.doctor.util.PageStats;
import app.image.ImageLoader;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import jd.cdyjy.inquire.util.JsonUtils;

/**
 * 开处方页面，状态：新开处方、重新开方、预览处方、审核中、审核通过、审核未通过
 */
public class PrescriptionDetailActivity extends BaseWhiteToolbarActivity {

    public static final int REQUEST_CODE_ADD_DRUG = 1;
    public static final int REQUEST_CODE_POST = 2;
    public static final int REQUEST_CODE_DETAIL = 3;
    public static final String EXTRA_STATE = "state";
    public static final String EXTRA_RX_ID = "rxId";
    public static final String EXTRA_DIAG = "diag";
    public static final String EXTRA_RX_REMARKS = "rxRemarks";
    public static final String EXTRA_POST_RX_ENTITY = "postRxEntity";

    /**
     * Upper bound on drug rows; showRpList and removeRpItem only offer an empty "add" row while
     * the count is below this value.
     */
    static int MAX_RP_COUNT = 5;
    /**
     * Name of the draft store opened lazily by loadDraft, saveDraftData and clearDraft; all three
     * share the same draftState instance once it is opened.
     */
    private static final String DRAFT_NAME = "prescription";

    @Inject
    RxRepository rxRepository;
    /**
     * Opened on first use rather than in initContent, so each draft method checks it for null
     * before reading or writing.
     */
    private DoctorHelperApplication.DraftState draftState;
    @BindView(R.id.presciption_detail_diag)
    EditText diagEt;
    @BindView(R.id.prescription_detail_remark_et)
    EditText remarkEt;
    @BindView(R.id.prescription_detail_rp_container)
    LinearLayout rpContainer;
    // 补充说明的字眼
    @BindView(R.id.prescription_detail_shuoming_tips)
    TextView remarkTv;
    @BindView(R.id.prescription_detail_shuoming_line)
    View remarkLine;
    @BindView(R.id.presciption_detail_bottom_post_btn)
    Button postBtn;
    @BindView(R.id.presciption_detail_bottom_accept)
    View bottomAccept;
    @BindView(R.id.presciption_detail_bottom_preview)
    View bottomPreview;
    @BindView(R.id.prescription_detail_bottom_qianzi_view)
    View qianziBottom;
    @BindView(R.id.presciption_detail_bottom_repost)
    View bottomRepost;
    @BindView(R.id.presciption_detail_bottom_repost_tv)
    TextView repostTv;
    @BindView(R.id.presciption_detail_bottom)
    View bottomOperation;

    //---------------------------头部-------
    @BindView(R.id.presciption_detail_post_header)
    View postHeader;
    @BindView(R.id.prescription_detail_top_type)
    TextView topDepartment;
    @BindView(R.id.prescription_detail_top_name)
    TextView topName;
    @BindView(R.id.prescription_detail_top_name_sex_age)
    TextView topSexAge;
    @BindView(R.id.jdlt_top_tip)
    JDLiteTipsView topTipView;


    @BindView(R.id.presciption_detail_top_preview_header)
    View previewHeader;
    @BindView(R.id.presciption_detail_preview_sex)
    TextView previewSex;
    @BindView(R.id.presciption_detail_preview_age)
    TextView previewAge;
    @BindView(R.id.presciption_detail_preview_time)
    TextView previewTime;
    @BindView(R.id.presciption_detail_preview_name)
    TextView previewName;
    @BindView(R.id.presciption_detail_preview_department)
    TextView previewDepartment;
    @BindView(R.id.presciption_detail_preview_diag_code)
    TextView previewDiagCode;


    @BindView(R.id.prescription_detail_bottom_yaoshi_tv)
    ImageView bottomCheckerName;
    @BindView(R.id.prescription_detail_bottom_yishi_tv)
    ImageView bottomDocName;
    @BindView(R.id.prescription_detail_bottom_jd)
    JdDraweeView bottomJdName;


    @BindView(R.id.presciption_detail_top_state_audit_header)
    View auditHeader;
    @BindView(R.id.prescription_detail_top_state_title)
    TextView auditHeaderTitle;
    @BindView(R.id.prescription_detail_top_state_tips)
    TextView auditHeaderTips;

    // 当前页面的状态：新开处方、预览、审核中、审核通过、审核未通过   默认开始是新开处方的状态
    PrescriptionDetailState state = PrescriptionDetailState.STATE_POST;
    MaterialDialog deleteConfirmDialog;
    /**
     * True only while the list holds at least one drug and every drug passes
     * RpItemCustomRelativeLayout.isInfoComplete; together with diagFilled it decides whether the
     * post button is enabled.
     */
    boolean hasDrugs;
    MaterialDialog submitDialog;
    // 为true时离开页面删除草稿，否则保存草稿
    private boolean saveDraft;
    MaterialDialog alertDialog;
    /**
     * Gates onRepostClick; checkMeetRequirements starts the request whose RepostEnabledSubscriber
     * is handed this activity.
     */
    boolean canRepost;
    boolean diagFilled;
    /**
     * Set only by loadRxFromIntent and used by onRepostClick to start a new prescription from the
     * one being viewed.
     */
    private long rxId;
    /**
     * Stays -1 unless initPostFromIntent copies the diagnosis id from the PostRxEntity;
     * clearDraft, saveDraftData and loadDraft all return early for values of zero or less, so no
     * draft work happens while it is -1.
     */
    private long diagId = -1;
    /**
     * Used as the page name for PageStats in onResume and onPause; preview and audit states keep
     * this default because initFromIntent only overrides it for post, repost and the no-state
     * detail case.
     */
    private String pageName = "处方页-未知";

    private void initFromIntent() {
        Intent intent = getIntent();
        // getExtras is dereferenced without a null check, so every launcher in this class puts at
        // least one extra into the intent.
        Bundle bundle = intent.getExtras();
        // 获取状态参数
        PrescriptionDetailState state =
                (PrescriptionDetailState) bundle.getSerializable(EXTRA_STATE);
        // Without a state extra the page shows an existing prescription by rxId. Here
        // updateViewForState is not called, so the field keeps its STATE_POST default.
        // STATE_PREVIEW also loads the prescription by rxId. For the audit states, only the views
        // are switched here.
        if (state != null) {
            // Runs first so the state field and the visible panels are set before any asynchronous
            // load returns and binds data into them.
            updateViewForState(state);
            if (state == PrescriptionDetailState.STATE_POST) {
                // 新开处方
                initPostFromIntent(intent);
                pageName = "PRESCRIPTION_POST";
            }
            if (state == PrescriptionDetailState.STATE_POST_ALREADY_HAVE) {
                // 重新开方
                loadAgainCreateRx(intent);
                pageName = "PRESCRIPTION_REPOST";
            }
            if (state == PrescriptionDetailState.STATE_PREVIEW) {
                // 预览处方
                loadRxFromIntent(intent);
            }
        } else {
            // 查看处方详情
            loadRxFromIntent(intent);
            toolbar.setTitle("处方详情");
            remarkTv.setText("补充说明");
            pageName = "PRESCRIPTION_DETAIL";
            topTipView.setVisibility(View.GONE);
        }
    }

    /**
     * 重新获取药品列表
     */
    private void reloadRpPage() {
        // Reloads the rows of the prescription whose id is held in PrescriptionConstants.drugId;
        // RpListSubscriber receives the result.
        rxRepository.getRpPage(PrescriptionConstants.drugId).subscribe(new RpListSubscriber(this));
    }

    /**
     * 提交处方单
     */
    final void submitPrescription() {
        // Reads the text directly from the fields; the server submission uses the shared
        // prescription id rather than any value kept by this activity.
        String diag = diagEt.getText().toString().trim();
        String remark = remarkEt.getText().toString().trim();
        // The progress dialog is shown before the request starts so it is visible for the whole
        // call; PrescriptionSubmitSubscriber receives the outcome.
        showSubmitDialog();
        rxRepository.submitRx(PrescriptionConstants.drugId, diag, remark).subscribe(new PrescriptionSubmitSubscriber(this));
    }

    private boolean hasDrugs() {
        return hasDrugs;
    }

    /**
     * 添加空处方项
     */
    private void addEmptyRpItem() {
        // The row is built without an entity, so its getRpEntity is what hasOpinionRp later has to
        // treat as possibly null.
        RpItemCustomRelativeLayout view = new RpItemCustomRelativeLayout(this);
        rpContainer.addView(view);
        view.setEmptyClickListener(new EmptyRpClickListener(this));
    }

    final void updatePostButton() {
        // Both flags must be true; for example, a filled diagnosis with one incomplete drug leaves
        // hasDrugs false and the button disabled.
        if (diagFilled && hasDrugs) {
            postBtn.setEnabled(true);
        } else {
            postBtn.setEnabled(false);
        }
    }

    private void showSubmitDialog() {
        if (submitDialog == null) {
            // Built once and reused, so repeated submissions show the same indeterminate progress
            // dialog.
            submitDialog = new MaterialDialog.Builder(this).progress(true, 100).content("正在提交处方...").build();
        }
        submitDialog.show();
    }

    final String getDiagText() {
        // Returns an empty string instead of null when the field has no text, so callers can test
        // the result with isEmpty.
        return (diagEt.getText() != null) ? diagEt.getText().toString().trim() : "";
    }

    final long getDoctorTitleId() {
        // Reads the title id from the global doctor info held in AppConfig.
        return AppConfig.docInfo.titleId;
    }

    final boolean hasOpinionRp() {
        // Walks every child, including the trailing empty row, and returns true at the first bound
        // drug whose rxOpinion flag is set; rows without an entity are skipped by the null test.
        if (rpContainer != null && rpContainer.getChildCount() > 0) {
            for (int i = 0; i < rpContainer.getChildCount(); i++) {
                View child = rpContainer.getChildAt(i);
                if (child instanceof RpItemCustomRelativeLayout) {
                    RpEntity rpEntity = ((RpItemCustomRelativeLayout) child).getRpEntity();
                    if (rpEntity != null && rpEntity.rxOpinion) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 诊断文本输入监听
     */
    private void addDiagTextWatcher() {
        // Added in initContent before initFromIntent, so text set later by drafts or loaded
        // prescriptions also passes through this watcher.
        diagEt.addTextChangedListener(new PrescriptionTextWatcher(this));
    }

    /*一下是点击事件*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a drug is added on another screen, the whole list is fetched again instead of one
        // row being inserted, so drugIds and the row order are rebuilt together.
        if (REQUEST_CODE_ADD_DRUG == requestCode && Activity.RESULT_OK == resultCode) {
            reloadRpPage();
        } else if (REQUEST_CODE_POST == requestCode && Activity.RESULT_OK == resultCode) {
            // Passes success back to whoever opened this screen (startPost and startForRxId use
            // REQUEST_CODE_DETAIL) and closes it, so the caller learns the prescription was
            // submitted.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Every state currently just closes the screen; draft handling happens in onPause, which
        // also runs on this path.
        switch (state) {
            case STATE_POST:
                finish();
                break;
            case STATE_POST_ALREADY_HAVE:
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only STATE_POST touches drafts; when no state extra was given the field keeps its
        // STATE_POST default, but diagId is still -1 there, so both draft methods return at once.
        switch (state) {
            case STATE_POST:
                // The saveDraft flag decides between the two paths: true removes the stored draft
                // for this diagnosis, false writes the current text and prescription id into it.
                if (applyToolbarState()) {
                    clearDraft(diagId);
                } else {
                    saveDraftData(diagId);
                }
                break;
            default:
                break;
        }
        PageStats.trackPageEnd(this, pageName);
    }

    @OnClick(R.id.presciption_detail_bottom_post_btn)
    void onPostClick() {
        String diag = diagEt.getText().toString().trim();
        String remark = remarkEt.getText().toString().trim();
        // Checked first, so an empty or incomplete drug list is reported even when the remark is
        // also missing.
        if (!hasDrugs()) {
            ToastUtils.showToastRes(getApplicationContext(), R.string.app_alert_drug_no_complete);
            return;
        }

        // A drug flagged with rxOpinion makes the remark mandatory; an empty trimmed remark stops
        // the flow with a toast.
        if (hasOpinionRp() && TextUtils.isEmpty(remark)) {
            // 如果有超过适应症的药品，补充说明必须填写
            ToastUtils.showToastRes(getApplicationContext(), R.string.rp_prescription_detail_tip_rp_overdose);
            return;
        }

        // 显示预览页面
        Navigator.openPouchForResult(PrescriptionDetailActivity.this, diagId,
                PrescriptionConstants.drugId, diag, remark, REQUEST_CODE_POST);
    }

    @OnClick(R.id.presciption_detail_bottom_accept)
    void onPreviewAcceptClick() {
        // The doctor profile must already be loaded into AppConfig before the confirmation dialog
        // is offered.
        if (AppConfig.docInfo == null) {
            ToastUtils.showToast(this, "获取医生信息失败");
            return;
        }
        // Cancel does nothing; confirm goes to PrescriptionDialogClickListener, which is given
        // this activity.
        new JDAlertDialog.Builder(this).setTitleRes(R.string.app_dialog_prompt_title)
                .setMessageRes(R.string.rp_prescription_detail_submit_tip)
                .setNegativeButtonRes(R.string.app_cancel_text, null)
                .setPositiveButtonRes(R.string.app_confirm_text, new PrescriptionDialogClickListener(this))
                .create()
                .show();
    }

    @OnClick(R.id.presciption_detail_preview_back)
    void onPreviewBackClick() {
        finish();
    }

    @OnClick(R.id.presciption_detail_bottom_repost)
    void onRepostClick() {
        // The current screen is closed after starting the repost screen, so back navigation does
        // not return to the viewed prescription.
        if (canRepost) {
            startRepost(this, rxId);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStats.trackPageStart(this, pageName);
    }

    /**
     * 离开页面时草稿的处理：true删除草稿，false保存草稿
     */
    public boolean applyToolbarState() {
        return saveDraft;
    }

    /**
     * 新开处方
     */
    private void initPostFromIntent(Intent intent) {
        // The PostRxEntity extra is required here; startPost and startPostFromFragment always put
        // it together with STATE_POST.
        PostRxEntity postRxEntity = (PostRxEntity) intent.getExtras().getSerializable(EXTRA_POST_RX_ENTITY);

        // Stores the diagnosis id in the field and loads any draft in the same step; loadDraft
        // sets PrescriptionConstants.drugId, which decides below whether an existing prescription
        // is reloaded or a new one is created.
        loadDraft(diagId = postRxEntity.diagId);

        // 去掉患者手机号
        postRxEntity.patientPhone = null;
        postRxEntity.doctorPin = ClientUtils.getLoginHelper().getPin();
        DocInfoEntity docInfoEntity = AppConfig.docInfo;
        // When the doctor profile is missing the method returns here, after the draft was already
        // read but before the patient header is filled and before any prescription is loaded or
        // created.
        if (docInfoEntity == null) {
            ToastUtils.showToast(PrescriptionDetailActivity.this, "获取医生信息失败");
            return;
        }
        postRxEntity.doctorName = docInfoEntity.name;
        postRxEntity.doctorPhone = null;
        postRxEntity.doctorTitle = docInfoEntity.titleName;
        postRxEntity.doctorSignature = docInfoEntity.electronicImg;
        postRxEntity.departmentCode = docInfoEntity.firstDepartmentId;
        postRxEntity.departmentName = docInfoEntity.firstDepartmentName;
        postRxEntity.hospitalName = docInfoEntity.hospitalName;

        // Puts the patient pin into the shared keyword field of PrescriptionConstants.
        PrescriptionConstants.keyword = postRxEntity.patientPin;
        // The age is passed with the 岁 suffix; for patientAge 30 the header age text becomes
        // "30岁".
        setPatientInfo(postRxEntity.patientName, postRxEntity.patientSex, postRxEntity.patientAge + "岁", postRxEntity.departmentName);

        // A positive id means the draft pointed at an existing prescription, so its data and rows
        // are reloaded; -1 from loadDraft leads to a new prescription being created.
        if (PrescriptionConstants.drugId > 0) {
            loadRxAndRp(Long.valueOf(PrescriptionConstants.drugId));
        } else {
            // 没有草稿中的处方，新建处方
            createRx(postRxEntity);
        }
    }

    /**
     * 重新开方，首先加载历史中最新的处方信息
     */
    private void loadAgainCreateRx(Intent intent) {
        long rxId = intent.getLongExtra(EXTRA_RX_ID, 0);
        // Loads the latest data for the given prescription id; PrescriptionInfoSubscriber receives
        // it. A missing extra gives id 0.
        rxRepository.againCreateRxResponse(rxId).subscribe(new PrescriptionInfoSubscriber(this));
    }

    /**
     * 删除草稿
     */
    private void clearDraft(long diagId) {
        // Diagnosis ids of zero or less have no draft, so nothing is opened or removed.
        if (diagId <= 0) {
            return;
        }
        if (draftState == null) {
            draftState = DoctorHelperApplication.openDraftState(DRAFT_NAME);
        }

        draftState.removeByLongKey(diagId);
    }

    /**
     * 保存开方的草稿
     *
     * @param diagId 草稿对应的diagId
     */
    private void saveDraftData(long diagId) {
        // A draft needs both keys: the diagnosis id it is stored under and the prescription id it
        // points to; for example, before createRx has produced an id, drugId is still -1 and
        // nothing is saved.
        if (diagId <= 0 || PrescriptionConstants.drugId <= 0) {
            // 没有处方ID时不保存草稿
            return;
        }
        if (draftState == null) {
            draftState = DoctorHelperApplication.openDraftState(DRAFT_NAME);
        }
        String disease = diagEt.getText().toString().trim();
        String rxRemark = remarkEt.getText().toString().trim();
        RxDrafgEntity entity =
                new RxDrafgEntity();
        entity.diagId = diagId;
        entity.rxId = PrescriptionConstants.drugId;
        entity.diagnosisName = disease;
        entity.rxRemarks = rxRemark;
        // The draft is stored as one JSON string per diagnosis id, and putByLongKey replaces any
        // earlier draft for the same id.
        String val = JsonUtils.getInstance().toJson(entity);
        AppLog.verbose(BaseAppCompatActivity.TAG, val);
        draftState.putByLongKey(diagId, val);
    }

    /**
     * 查看处方
     */
    private void loadRxFromIntent(Intent intent) {
        long rxId = intent.getLongExtra(EXTRA_RX_ID, 0);
        this.rxId = rxId;
        // zip waits for both the prescription and its row page, and RxItemsMerger combines them
        // into one value for PrescriptionStatusSubscriber; nothing is emitted unless both requests
        // produce a result.
        Observable.zip(
                rxRepository.getRx(rxId),
                rxRepository.getRpPage(rxId),
                new RxItemsMerger(this)
        ).subscribe(new PrescriptionStatusSubscriber(this));
    }

    /**
     * 删除药品的确认对话框
     *
     * @param rpEntity 该处方项
     */
    void showDeleteDialog(@NonNull RpEntity rpEntity) {
        // Cancel only dismisses; the delete button dismisses and removes through
        // DismissAndRemoveClickListener, which holds the chosen row entity.
        deleteConfirmDialog = CustomDialogs.createConfirmDialog(
                this, "是否删除该药品", "", "取消", "删除",
                new DismissClickListener(PrescriptionDetailActivity.this),
                new DismissAndRemoveClickListener(PrescriptionDetailActivity.this, rpEntity)
        );
        deleteConfirmDialog.show();
    }

    /**
     * 显示处方详情信息
     *
     * @param rxEntity   处方详情信息
     * @param hasAddMore 是否可以操作，预览不能操作，其余预览都能操作
     */
    void bindRxDetail(RxEntity rxEntity, boolean hasAddMore) {
        diagEt.setText(rxEntity.diagnosisName);

        // In read-only mode an empty remark hides its title, divider and field entirely; otherwise
        // they are shown with the stored text.
        if (!hasAddMore) {
            if (TextUtils.isEmpty(rxEntity.rxRemarks)) {
                remarkTv.setVisibility(View.GONE);
                remarkLine.setVisibility(View.GONE);
                remarkEt.setVisibility(View.GONE);
            } else {
                remarkEt.setText(rxEntity.rxRemarks);
                remarkTv.setVisibility(View.VISIBLE);
                remarkLine.setVisibility(View.VISIBLE);
                remarkEt.setVisibility(View.VISIBLE);
            }
        } else {
            // In editable mode a stored remark only overwrites the field when it is non-empty, so
            // text already in the field is kept.
            if (!TextUtils.isEmpty(rxEntity.rxRemarks)) {
                remarkEt.setText(rxEntity.rxRemarks);
            }
        }

        previewDiagCode.setText(rxEntity.diagnosisCode);

        // A patientSex of 1 is shown as male and every other value as female in the preview
        // header.
        previewSex.setText(rxEntity.patientSex == 1 ? "性别：男" : "性别：女");
        previewAge.setText("年龄：" + rxEntity.getAgeString());

        setPatientInfo(rxEntity.patientName, rxEntity.patientSex,
                rxEntity.getAgeString(), rxEntity.departmentName);

        previewName.setText("姓名：" + rxEntity.patientName);
        previewDepartment.setText("科室：" + rxEntity.departmentName);
        previewTime.setText("日期：" + rxEntity.rxCreateTime);
        // This label finally shows the prescription number with a "No." prefix, replacing the
        // diagnosis code written to the same view above.
        previewDiagCode.setText("No." + rxEntity.rxId);

        // Signature paths are relative; UriUtils.prependBaseUrl turns them into full addresses
        // before loading.
        ImageLoader.getInstance().load(bottomDocName, UriUtils.prependBaseUrl(rxEntity.doctorSignature));
        ImageLoader.getInstance().load(bottomCheckerName, UriUtils.prependBaseUrl(rxEntity.checkerSignature));
        // For rxStatus 4 the audit tips text becomes the rejection reason built from rxOpinion;
        // other statuses keep the tips text set by updateViewForState.
        if (rxEntity.rxStatus == 4) {
            auditHeaderTips.setText("未通过原因：" + rxEntity.rxOpinion);
        }
        // Preview data always shows rows without edit or delete; otherwise rows are operable when
        // rxStatus is 0 or 1 or the caller allows adding.
        if (rxEntity.isPreview) {
            showRpList(rxEntity.rxItemDTOS, false);
        } else {
            showRpList(rxEntity.rxItemDTOS, rxEntity.rxStatus == 0 || rxEntity.rxStatus == 1 || hasAddMore);
        }

        // The hospital seal image is loaded from a fixed address, independent of the prescription
        // data.
        bottomJdName.setImageURI("https://storage.example/hospital/seal.png");
    }

    /**
     * 删除处方单项
     *
     * @param drugId 处方单项的ID
     */
    void removeRpItem(long drugId) {
        // Row positions match the order of drugIds because showRpList adds both in the same loop,
        // so the list index is used as the child index.
        int index = PrescriptionConstants.drugIds.indexOf(drugId);
        PrescriptionConstants.drugIds.remove(Long.valueOf(drugId));
        View view = rpContainer.getChildAt(index);
        rpContainer.removeView(view);
        // One remaining child means only the empty add row is left, so no drug is on the list any
        // more.
        if (rpContainer.getChildCount() == 1) {
            hasDrugs = false;
        }
        // The empty row is only missing when the list was full; for example, with MAX_RP_COUNT 5,
        // removing one of 5 drugs leaves 4 and brings the add row back, while removing from 3
        // leaves the existing add row in place.
        if (PrescriptionConstants.drugIds.size() == MAX_RP_COUNT - 1) {
            addEmptyRpItem();
        }
        updatePostButton();
    }


    /**
     * 设置离开页面时是否删除草稿
     */
    public void setSaveDraft(boolean saveDraft) {
        this.saveDraft = saveDraft;
    }

    /**
     * 判断是否所有的药品都符合
     *
     * @param list 药品list
     * @return 如果为true表示药品信息都符合要求，false则是有的药品不符合
     */
    private boolean checkAllRpValid(List<RpEntity> list) {
        // A null or empty list counts as invalid, so a prescription without drugs can never enable
        // posting.
        if (list == null || list.size() == 0) return false;
        boolean hasAllValidDrugs = true;
        for (RpEntity rpEntity : list) {
            // Stops at the first incomplete drug; the result is true only if every entry passed.
            hasAllValidDrugs = RpItemCustomRelativeLayout.isInfoComplete(rpEntity);
            if (!hasAllValidDrugs) {
                break;
            }
        }
        return hasAllValidDrugs;
    }

    /**
     * 有超量药品时补充说明必填，否则选填
     *
     * @param required 是否必填
     */
    void updateRemarkHint(boolean required) {
        String overdose = getString(R.string.prescription_detail_additional_remarks_overdose_tip);
        // Captured before the field changes so both branches work on the text as the user last
        // left it.
        boolean isEmpty = remarkEt.getText() == null || TextUtils.isEmpty(remarkEt.getText().toString());

        if (required) {
            remarkTv.setText(R.string.prescription_detail_additional_remarks_title_required);
            if (isEmpty) {
                // When the remark is mandatory and empty, the template text is prefilled and the
                // cursor is moved to its end so the doctor can type straight after it.
                remarkEt.setText(overdose);
                remarkEt.setSelection(overdose.length());
            }
        } else {
            remarkTv.setText(R.string.prescription_detail_additional_remarks_title_option);
            // On the optional path only the untouched template is cleared; any remark that differs
            // from it, even by one character, is kept.
            if (!isEmpty && remarkEt.getText().toString().equals(overdose)) {
                remarkEt.setText("");
            }
        }
    }

    /**
     * 加载草稿
     *
     * @param diagId 草稿ID
     */
    private void loadDraft(long diagId) {
        if (diagId <= 0) {
            return;
        }
        if (draftState == null) {
            draftState = DoctorHelperApplication.openDraftState(DRAFT_NAME);
        }
        String json = draftState.getByLongKey(diagId);
        // No stored draft resets the shared prescription id to -1, so a previous screen's id does
        // not survive into this diagnosis.
        if (!TextUtils.isEmpty(json)) {
            RxDrafgEntity entity = JsonUtils.getInstance().fromJson(json, RxDrafgEntity.class);
            // The draft's prescription id becomes the shared current id used by later row, submit
            // and delete requests.
            PrescriptionConstants.drugId = entity.rxId;
            restoreDraftFields(entity);
        } else {
            PrescriptionConstants.drugId = -1;
        }
    }

    /*Activity Intent*/

    /**
     * 通过状态来跳转
     */
    public static void startWithState(Context context, PrescriptionDetailState state) {
        Intent intent = new Intent(context, PrescriptionDetailActivity.class);
        // Only the state is passed; for the audit states initFromIntent switches the views and
        // loads nothing.
        intent.putExtra(EXTRA_STATE, state);
        context.startActivity(intent);
    }

    /**
     * 根据rxId查看处方信息
     */
    public static void startForRxId(Activity activity, long rxId) {
        Intent intent = new Intent(activity, PrescriptionDetailActivity.class);
        // No state extra is put, so initFromIntent takes the detail branch and loads this id.
        intent.putExtra(EXTRA_RX_ID, rxId);
        activity.startActivityForResult(intent, REQUEST_CODE_DETAIL);
    }

    /**
     * 预览处方
     */
    public static void startPreview(Activity activity, long rxId, String diag, String rxRemark) {
        Intent intent = new Intent(activity, PrescriptionDetailActivity.class);
        intent.putExtra(EXTRA_STATE, PrescriptionDetailState.STATE_PREVIEW);
        intent.putExtra(EXTRA_RX_ID, rxId);
        intent.putExtra(EXTRA_DIAG, diag);
        intent.putExtra(EXTRA_RX_REMARKS, rxRemark);
        // Started with REQUEST_CODE_POST, the same code onActivityResult answers by closing with
        // RESULT_OK.
        activity.startActivityForResult(intent, REQUEST_CODE_POST);
    }

    /**
     * 重新开方
     */
    public static void startRepost(Context context, long rxId) {
        Intent intent = new Intent(context, PrescriptionDetailActivity.class);
        Bundle bundle = new Bundle();

        // The state and id go into one Bundle that loadAgainCreateRx reads back with getLongExtra.
        bundle.putSerializable(EXTRA_STATE, PrescriptionDetailState.STATE_POST_ALREADY_HAVE);
        bundle.putLong(EXTRA_RX_ID, rxId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startPost(Activity activity, PostRxEntity entity) {
        Intent intent = new Intent(activity, PrescriptionDetailActivity.class);
        Bundle bundle = new Bundle();

        bundle.putSerializable(EXTRA_POST_RX_ENTITY, entity);
        bundle.putSerializable(EXTRA_STATE, PrescriptionDetailState.STATE_POST);

        intent.putExtras(bundle);

        // The caller later gets RESULT_OK through onActivityResult once the submission flow
        // succeeds.
        activity.startActivityForResult(intent, REQUEST_CODE_DETAIL);
    }

    public static void startPostFromFragment(Fragment fragment, PostRxEntity entity) {
        // Uses the fragment's context for the intent but starts through the fragment so the result
        // is delivered to it.
        Intent intent = new Intent(fragment.getContext(), PrescriptionDetailActivity.class);
        Bundle bundle = new Bundle();

        bundle.putSerializable(EXTRA_POST_RX_ENTITY, entity);
        bundle.putSerializable(EXTRA_STATE, PrescriptionDetailState.STATE_POST);

        intent.putExtras(bundle);

        fragment.startActivityForResult(intent, REQUEST_CODE_DETAIL);
    }

    private void createRx(PostRxEntity entity) {
        // The request runs on the io scheduler and the subscriber is called on the main thread, so
        // it may touch the views.
        rxRepository.createRx(entity)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new PrescriptionCountSubscriber(this));
    }

    void loadRxAndRp(Long rxId) {
        // Same pairing as loadRxFromIntent but combined by RxItemsCombiner and delivered to
        // PrescriptionDataSubscriber, with explicit io and main-thread schedulers.
        Observable.zip(
                rxRepository.getRx(rxId.longValue()),
                rxRepository.getRpPage(rxId.longValue()),
                new RxItemsCombiner(this)
        ).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new PrescriptionDataSubscriber(this));
    }

    void fillDraftFromRx(RxEntity rxEntity) {
        if (rxEntity != null) {
            // A temporary draft entity lets restoreDraftFields fill only the fields that are still
            // empty.
            RxDrafgEntity rxDrafgEntity = new RxDrafgEntity();
            rxDrafgEntity.diagnosisName = rxEntity.diagnosisName;
            rxDrafgEntity.rxRemarks = rxEntity.rxRemarks;
            restoreDraftFields(rxDrafgEntity);
            setPatientInfo(rxEntity.patientName, rxEntity.patientSex, rxEntity.getAgeString(), rxEntity.departmentName);
        }
        // Rows are always editable here; a null or empty item list still produces the add row
        // through showRpList.
        if (rxEntity != null && rxEntity.rxItemDTOS != null && rxEntity.rxItemDTOS.size() > 0) {
            showRpList(rxEntity.rxItemDTOS, true);
        } else {
            showRpList(new ArrayList<>(), true);
        }

    }

    void checkMeetRequirements(long rxId) {
        rxRepository.meetCreateRxQequirements(rxId).subscribe(new RepostEnabledSubscriber(this));
    }


    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        // Views are bound and the repository injected before initFromIntent, which uses both right
        // away.
        ButterKnife.bind(this);
        DoctorHelperApplication.getAppComponent()
                .plus(new ApiModule())
                .inject(this);
        addDiagTextWatcher();
        initFromIntent();
    }

    /**
     * 根据不同的状态切换不同的页面
     */
    void updateViewForState(PrescriptionDetailState state) {
        // The field is stored first so onPause and onBackPressed follow the new state even if view
        // setup below fails partway.
        this.state = state;
        switch (state) {
            // Both post states share one layout: post header, post button and editable fields;
            // every other handled state disables the two text fields.
            case STATE_POST:
                bottomPreview.setVisibility(View.GONE);
                bottomRepost.setVisibility(View.GONE);
                postBtn.setVisibility(View.VISIBLE);
                bottomOperation.setVisibility(View.GONE);

                postHeader.setVisibility(View.VISIBLE);
                previewHeader.setVisibility(View.GONE);
                auditHeader.setVisibility(View.GONE);
                qianziBottom.setVisibility(View.GONE);
                topTipView.setVisibility(View.VISIBLE);
                diagEt.setEnabled(true);
                remarkEt.setEnabled(true);
                break;
            case STATE_POST_ALREADY_HAVE:
                bottomPreview.setVisibility(View.GONE);
                bottomRepost.setVisibility(View.GONE);
                postBtn.setVisibility(View.VISIBLE);
                bottomOperation.setVisibility(View.GONE);

                postHeader.setVisibility(View.VISIBLE);
                previewHeader.setVisibility(View.GONE);
                auditHeader.setVisibility(View.GONE);
                qianziBottom.setVisibility(View.GONE);
                topTipView.setVisibility(View.VISIBLE);
                diagEt.setEnabled(true);
                remarkEt.setEnabled(true);
                break;
            case STATE_PREVIEW:
                bottomPreview.setVisibility(View.VISIBLE);
                bottomRepost.setVisibility(View.GONE);
                postBtn.setVisibility(View.GONE);
                bottomOperation.setVisibility(View.VISIBLE);

                postHeader.setVisibility(View.GONE);
                previewHeader.setVisibility(View.VISIBLE);
                auditHeader.setVisibility(View.GONE);
                qianziBottom.setVisibility(View.VISIBLE);
                topTipView.setVisibility(View.GONE);
                diagEt.setEnabled(false);
                remarkEt.setEnabled(false);
                break;
            case STATE_AUDITING:
                bottomPreview.setVisibility(View.GONE);
                bottomRepost.setVisibility(View.GONE);
                postBtn.setVisibility(View.GONE);
                bottomOperation.setVisibility(View.GONE);

                postHeader.setVisibility(View.GONE);
                previewHeader.setVisibility(View.VISIBLE);
                auditHeader.setVisibility(View.VISIBLE);
                auditHeader.setBackgroundColor(DoctorHelperApplication.getAppResources().getColor(R.color.state_auditing));
                qianziBottom.setVisibility(View.VISIBLE);
                topTipView.setVisibility(View.GONE);
                auditHeaderTitle.setText("处方审核中");
                auditHeaderTips.setText("药师正在审核处方，审核通过后患者即可使用该处方");
                diagEt.setEnabled(false);
                remarkEt.setEnabled(false);
                break;
            // The tips text is not set here; bindRxDetail fills it with the rejection reason when
            // rxStatus is 4.
            case STATE_AUDIT_FAILED:
                bottomPreview.setVisibility(View.GONE);
                bottomRepost.setVisibility(View.VISIBLE);
                postBtn.setVisibility(View.GONE);
                bottomOperation.setVisibility(View.VISIBLE);

                postHeader.setVisibility(View.GONE);
                previewHeader.setVisibility(View.VISIBLE);
                auditHeader.setVisibility(View.VISIBLE);
                auditHeader.setBackgroundColor(DoctorHelperApplication.getAppResources().getColor(R.color.state_not_audit));
                qianziBottom.setVisibility(View.VISIBLE);
                topTipView.setVisibility(View.GONE);
                auditHeaderTitle.setText("处方审核未通过");
                diagEt.setEnabled(false);
                remarkEt.setEnabled(false);
                break;
            case STATE_AUDITED:
                bottomPreview.setVisibility(View.GONE);
                bottomRepost.setVisibility(View.GONE);
                postBtn.setVisibility(View.GONE);
                bottomOperation.setVisibility(View.GONE);

                postHeader.setVisibility(View.GONE);
                previewHeader.setVisibility(View.VISIBLE);
                auditHeader.setVisibility(View.VISIBLE);
                auditHeader.setBackgroundColor(DoctorHelperApplication.getAppResources().getColor(R.color.state_audited));
                qianziBottom.setVisibility(View.VISIBLE);
                topTipView.setVisibility(View.GONE);
                auditHeaderTitle.setText("处方审核已通过");
                auditHeaderTips.setText("患者可使用该处方进行购药");
                diagEt.setEnabled(false);
                remarkEt.setEnabled(false);
                break;
            // STATE_ERROR and any other value only update the state field and leave the views as
            // they were.
            default:
                break;
        }
    }

    /**
     * 显示药品列表
     *
     * @param rpEntityList      处方药品
     * @param isOperation 是否可以操作药品 添加、编辑、取消
     */
    void showRpList(List<RpEntity> rpEntityList, boolean isOperation) {
        // The list is rebuilt from scratch each time, together with the shared drugIds, so the row
        // order and the id order stay matched.
        rpContainer.removeAllViews();
        if (rpEntityList == null) {
            rpEntityList = new ArrayList<>();
        }
        if (rpEntityList.size() > 0) {
            hasDrugs = true;
        } else {
            hasDrugs = false;
        }
        updatePostButton();
        // drugIds is a static shared list; it is created on first use and otherwise cleared in
        // place, so other holders of the same list see the update.
        if (PrescriptionConstants.drugIds == null) {
            PrescriptionConstants.drugIds = new ArrayList<>();
        } else {
            PrescriptionConstants.drugIds.clear();
        }

        boolean isDrugValid = checkAllRpValid(rpEntityList);
        // The earlier size-based value is replaced by the completeness check; for example, two
        // drugs with one incomplete end with hasDrugs false.
        hasDrugs = isDrugValid;

        boolean hasOpinionRp = false;
        for (int i = 0; i < rpEntityList.size(); i++) {
            RpEntity rpEntity = rpEntityList.get(i);

            long drugId = rpEntity.drugId;
            PrescriptionConstants.drugIds.add(drugId);

            RpItemCustomRelativeLayout item = new RpItemCustomRelativeLayout(this);
            item.bindEntity(rpEntity);
            // Once any drug has rxOpinion set the flag stays true; the result switches the remark
            // between mandatory and optional.
            if (!hasOpinionRp) {
                hasOpinionRp = rpEntity.rxOpinion;
            }
            bindRpItemListeners(item, rpEntity, isOperation);
            item.setDelBtnEnable(isOperation);
            item.setEditBtnEnable(isOperation);
            rpContainer.addView(item, i);
        }
        updateRemarkHint(hasOpinionRp);

        // For example, with MAX_RP_COUNT 5, a list of 3 operable drugs gets a sixth-free add row
        // after them, while 5 drugs or read-only mode get none.
        if (rpEntityList.size() < MAX_RP_COUNT && isOperation) {
            // 添加空处方项
            addEmptyRpItem();
        }
    }

    private void bindRpItemListeners(@NonNull RpItemCustomRelativeLayout item,
                                     @NonNull RpEntity rpEntity, boolean hasAddMore) {
        // Content and edit clicks receive the operability flag; the delete listener does not, and
        // its button is enabled or disabled by setDelBtnEnable instead.
        item.setContentClickListener(new RpOptionClickListener(PrescriptionDetailActivity.this, hasAddMore, rpEntity));
        item.setEditItemListener(new RpEditClickListener(PrescriptionDetailActivity.this, hasAddMore, rpEntity));
        item.setDeleteItemListener(new RpDetailClickListener(PrescriptionDetailActivity.this, rpEntity));
    }

    void deleteRp(@NonNull RpEntity rpEntity) {
        // The request names both the current prescription id and the drug's id;
        // DrugDeleteSubscriber receives the entity so it can act on the matching row.
        rxRepository.delRp(PrescriptionConstants.drugId, rpEntity.drugId)
                .subscribe(new DrugDeleteSubscriber(this, rpEntity));
    }

    private void removeRpItems(List<RpEntity> rpEntities) {
        // A null or empty list is logged and ignored.
        if (rpEntities == null || rpEntities.size() < 1) {
            AppLog.verbose(BaseAppCompatActivity.TAG, "药品数据为null");
            return;
        }
        for (RpEntity rpEntity : rpEntities) {
            // Only entries with a positive drug id are removed, each through removeRpItem, which
            // also updates the flags and the add row.
            if (rpEntity.drugId > 0) {
                removeRpItem(rpEntity.drugId);
            }
        }
    }

    private void restoreDraftFields(RxDrafgEntity entity) {
        // Only empty fields are filled, so text the doctor has typed is never overwritten by a
        // draft or a loaded prescription.
        if (TextUtils.isEmpty(diagEt.getText().toString().trim())) {
            if (!TextUtils.isEmpty(entity.diagnosisName)) {
                diagEt.setText(entity.diagnosisName);
            }
        }
        if (TextUtils.isEmpty(remarkEt.getText().toString().trim())) {
            if (!TextUtils.isEmpty(entity.rxRemarks)) {
                remarkEt.setText(entity.rxRemarks);
            }
        }
    }

    private void setPatientInfo(String name, int sex, String age, String department) {
        topName.setText(name);

        // The gender label and age are joined by one space, with "-" in place of an empty age; for
        // example, an age of "30岁" gives the gender label followed by " 30岁".
        topSexAge.setText(String.format(Locale.CHINA, "%s %s", InquiryLabels.getGenderLabel(this, sex),
                TextUtils.isEmpty(age) ? "-" : age));
        topDepartment.setText(department);
    }

    @Override
    protected boolean isAnalyticsDisabled() {
        // Returns true, while onResume and onPause report page start and end through PageStats
        // under pageName.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prescription_detail;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_prescription_detail;
    }

    /**
     * Screen modes chosen at launch or after loading; updateViewForState maps each handled mode to
     * its panels, and the new and repost modes are the only ones with editable text.
     */
    public enum PrescriptionDetailState {
        /**
         * 再次开方
         */
        STATE_POST_ALREADY_HAVE,

        /**
         * 新开处方
         */
        STATE_POST,

        /**
         * 预览处方
         */
        STATE_PREVIEW,

        /**
         * 审核中
         */
        STATE_AUDITING,

        /**
         * 审核已通过
         */
        STATE_AUDITED,

        /**
         * 审核未通过
         */
        STATE_AUDIT_FAILED,

        /**
         * error
         */
        STATE_ERROR
    }
}
