/*
 * Screen that shows the signed-in doctor's profile (avatar, name, hospital, department, title,
 * specialty text) from AppConfig.docInfo once views are bound and repositories injected. Tapping
 * the hospital, department or title row records which row was chosen in selectedType, selectedView
 * and auditWaitCode. It then asks DocRepository for the matching audit-wait state and passes the
 * result, with this activity, to EditDocInfoSubscriber. A submitting progress dialog is created on
 * first use and reused after that.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.DocRepository;
import com.jd.healthy.nankai.doctor.app.api.mine.DocInfoEntity;
import com.jd.healthy.nankai.doctor.app.api.mine.QualificationDTOEntity;
import com.jd.healthy.nankai.doctor.app.config.AppConfig;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.util.ClickUtils;
import com.jd.healthy.nankai.doctor.app.util.UriUtils;
import com.jd.healthy.nankai.doctor.app.widgets.JdDraweeView;
import com.jd.healthy.nankai.doctor.app.widgets.picker.BottomSheetDialogFragment;
import com.jd.healthy.nankai.doctor.app.widgets.choice.ChoiceItem;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NewDocInfoActivity extends BaseForResultActivity {

    public static final int TYPE_HOSPITAL = 1;
    public static final int TYPE_DEPARTMENT = 2;
    public static final int TYPE_TITLE = 3;
    /**
     * Static, so one list is shared by every instance of this screen and outlives any single
     * activity.
     */
    static ArrayList<ChoiceItem> choices = new ArrayList<>();
    @BindView(R.id.avatar)
    JdDraweeView avatar;
    @BindView(R.id.mine_doc_info_department_tv)
    TextView department;
    @BindView(R.id.mine_doc_info_title_tv)
    TextView docTitle;
    @Inject
    CommonRepository commonRepository;
    @Inject
    DocRepository docRepository;
    @BindView(R.id.mine_doc_info_goodat_tv)
    TextView goodatTv;
    @BindView(R.id.mine_doc_info_hospital_tv)
    TextView hospital;
    BottomSheetDialogFragment bottomSheet;
    MaterialDialog submittingDialog;
    @BindView(R.id.mine_doc_info_name_tv)
    TextView name;
    @BindView(R.id.mine_item_tips)
    TextView rejectedTips;
    TextView selectedView = null;
    /**
     * Both stay at -1 until a hospital, department or title row is clicked, and keep the last
     * row's values afterwards.
     */
    int selectedType = -1;
    int auditWaitCode = -1;

    /**
     * Builds the indeterminate dialog on the first call only, so repeat calls reuse and reshow the
     * same dialog.
     */
    final void showSubmittingDialog() {
        if (submittingDialog == null) {
            submittingDialog = new MaterialDialog.Builder(this)
                    .progress(true, 100)
                    .content("提交中...").build();
        }
        submittingDialog.show();
    }

    @OnClick({R.id.mine_doc_info_avatar})
    public void onAvatarClick() {

    }

    @OnClick({R.id.mine_doc_info_goodat})
    public void onGoodAtClick() {

    }

    /**
     * Maps the tapped row to its type and audit-wait code; for example the hospital row sets
     * selectedType 1, auditWaitCode 4 and selectedView to the hospital TextView before the request
     * goes out.
     */
    public void onItemClick(View view) {
        // A second tap too soon after the first is dropped, so only one audit-wait request starts.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            // Any other view id returns here, so no request is made and the earlier selection
            // fields stay as they were.
            default:
                return;
            case R.id.mine_doc_info_hospital_view:
                selectedType = 1;
                auditWaitCode = 4;
                selectedView = this.hospital;
                break;
            case R.id.mine_doc_info_department_view:
                selectedType = 2;
                auditWaitCode = 3;
                selectedView = this.department;
                break;
            case R.id.mine_doc_info_title_view:
                selectedType = 3;
                auditWaitCode = 2;
                selectedView = this.docTitle;
                break;
        }
        // The subscriber gets this activity, so after the call it can reach the selection fields
        // set just above.
        docRepository.getAuditWait(auditWaitCode)
                .subscribe(new EditDocInfoSubscriber(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Older per-row loaders; each asks for one fixed audit-wait item and sends the result to its
     * own subscriber instead of EditDocInfoSubscriber.
     */
    @Deprecated
    public void loadDepartmentAuditWait() {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        this.docRepository.getAuditWait(DocRepository.MODIFIED_ITEM_DEPARTMENT)
                .subscribe(new DepartmentSelectSubscriber(this));
    }

    @Deprecated
    public void loadHospitalAuditWait() {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        this.docRepository.getAuditWait(DocRepository.MODIFIED_ITEM_HOSPITAL)
                .subscribe(new HospitalSelectSubscriber(this));
    }

    @Deprecated
    public void loadTitleAuditWait() {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        this.docRepository.getAuditWait(DocRepository.MODIFIED_ITEM_DOCTITLE)
                .subscribe(new TitlePickSubscriber(this));
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        // Views are bound first, and the component then fills commonRepository and docRepository
        // before any click handler can use them.
        ButterKnife.bind(this);
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
        DocInfoEntity docInfo = AppConfig.docInfo;
        // With no cached doctor info, every field keeps the text from the layout.
        if (docInfo != null) {
            showDocInfo(docInfo);
        }
    }

    private void showDocInfo(DocInfoEntity docInfo) {
        ImageLoader.getInstance().loadRounded(this, avatar, UriUtils.prependBaseUrl(docInfo.img), 50);
        // An empty adept gives an empty string; otherwise adept and introduction are joined by one
        // space, e.g. "Cardiology" and "20 years" become "Cardiology 20 years".
        this.goodatTv.setText(TextUtils.isEmpty(docInfo.adept) ? "" : docInfo.adept + " " + docInfo.introduction);
        name.setText(docInfo.name);
        hospital.setText(TextUtils.isEmpty(docInfo.hospitalName) ? "" : docInfo.hospitalName);
        department.setText(TextUtils.isEmpty(docInfo.secondDepartmentName) ? "" : docInfo.secondDepartmentName);
        docTitle.setText(TextUtils.isEmpty(docInfo.titleName) ? "" : docInfo.titleName);
        if (!TextUtils.isEmpty(docInfo.adept)) {
            this.goodatTv.setText(TextUtils.isEmpty(docInfo.adept) ? "" : docInfo.adept + " " + docInfo.introduction);
        }
    }

    /**
     * An empty or null list hides the rejection tip; if any entry has auditStatus 0 the tip is
     * shown. Otherwise the tip's visibility is left unchanged, e.g. all entries at status 1 change
     * nothing.
     */
    private void addFragments(List<QualificationDTOEntity> qualificationList) {
        if (qualificationList == null || qualificationList.size() == 0) {
            this.rejectedTips.setVisibility(View.GONE);
            return;
        }
        for (QualificationDTOEntity entity : qualificationList) {
            if (entity.auditStatus == 0) {
                rejectedTips.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_doc_info;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_doc_info;
    }
}
