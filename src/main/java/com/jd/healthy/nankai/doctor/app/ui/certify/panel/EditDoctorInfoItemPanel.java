/*
 * Drives the screen that edits one doctor-info item, chosen by infoType 1, 2 or 3 (hospital,
 * department or title), together with a grid of supporting photos. The view fields come from
 * EditDoctorInfoItemPanel_ViewBinding, and setTipView must run before setInfo. setConfirmButton
 * must run before setCertifyEntity or updateSubmitState, since all of these write to those views.
 * Tapping the item starts a pending-audit query through DocRepository with a subscriber for that
 * type, and photos are picked in ImgSelActivity with results returned through
 * PickedImgsResultHandler. submitImages chains compression, upload, attachment mapping and the
 * info update into one Observable.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.DocRepository;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerStep2Entity;
import com.jd.healthy.nankai.doctor.app.api.mine.UpdateDocInfoRequest;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.ui.certify.view.ImgContainerGridLayout;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.ImgSelActivity;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.ImgSelConfig;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.ImgSelState;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.common.ImgSelectorHolder;
import com.jd.healthy.nankai.doctor.app.util.ClickUtils;
import com.jd.healthy.nankai.doctor.app.util.UriUtils;
import com.jd.healthy.nankai.doctor.app.widgets.choice.ChoiceItem;
import com.jd.healthy.nankai.doctor.app.widgets.picker.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EditDoctorInfoItemPanel implements ItemValidator{


    @Inject CommonRepository commonRepository;
    @Inject CertifyRepository certifyRepository;
    @Inject DocRepository docRepository;

    @BindView(R.id.detail_img_view_title)
    TextView detail_img_view_title;
    /*************成员变量**************/

    // 备选项数据
    static ArrayList<ChoiceItem> choices = new ArrayList<>();
    private static List<ChoiceItem> pickTypeChoices = new ArrayList<>(2);
    static {
        pickTypeChoices.add(new ChoiceItem(1, "拍照"));
        pickTypeChoices.add(new ChoiceItem(2, "从手机相册选择"));
    }

    @BindView(R.id.mine_doc_info_item_view) View itemView;
    @BindView(R.id.mine_doc_info_item_tv) TextView itemTv;
    @BindView(R.id.mine_doc_info_item_label) TextView itemLabel;
    @BindView(R.id.img_container_grid) ImgContainerGridLayout zhiyeImgContainer;
    @BindView(R.id.num_tv) TextView numTv; // 上传图片数量:已选择x/x张
    BottomSheetDialogFragment bottomSheet;
    /**
     * Holds the text given to setInfo. onItemTextChanged compares new text against it to decide
     * valueChanged.
     */
    private String originalValue;
    private int infoType;
    private TextView tipView; // 提示语

    /**
     * 之前认证情况
     */
    private DocCerStep2Entity certifyEntity;

    /**
     * Handed to the selector config built in the constructor, so every picker opening reuses this
     * one state object through that config.
     */
    private ImgSelState selectorItems = new ImgSelState();
    /**
     * 图片选择控制器
     */
    private ImgSelConfig imgSelectorConfig;


    /**
     * isFilled needs both this flag and valueChanged. markChanged sets both, while
     * onItemTextChanged sets or clears only valueChanged.
     */
    boolean selectionMade;
    private boolean valueChanged;
    TextView confirmButton;
    private ItemValidator validator;
    UpdateDocInfoRequest updateRequest;
    /**
     * Starting photo limit for the config. openImagePicker overwrites config.maxNum with its own
     * maxCount on each call.
     */
    private static final int MAX_PICK_COUNT = 5;

    public boolean ready = true;


    Context context;
    public EditDoctorInfoItemPanel(Context context) {
        this.context = context;
        // Built once, with multi-select, camera and a limit of 5. openImagePicker later mutates
        // this same instance rather than a copy.
        imgSelectorConfig = new ImgSelConfig.Builder(context, selectorItems)
            .multiSelect(true)
            .maxNum(MAX_PICK_COUNT)
            .needCamera(true)
            .rememberSelected(true)
            .build();

        // Injection runs last, so the three repositories are null during the config setup above
        // and set once the constructor returns.
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
    }

    private void markChanged() {
        valueChanged = true;
        selectionMade = true;
    }

    @OnClick(R.id.mine_doc_info_item_view)
    public void onHospitalClick() {
        // Fast repeated taps are dropped so only one audit request starts.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        // An infoType other than 1, 2 or 3, including the default 0 before setInfo runs, makes a
        // tap do nothing.
        switch (infoType) {
            case 1:
                loadHospitalAudit();
                break;
            case 2:
                loadDepartmentAudit();
                break;
            case 3:
                loadTitleAudit();
                break;
        }
    }

    private void loadHospitalAudit() {
        // The argument here is not the infoType value: hospital is infoType 1 but MODIFIED_ITEM_HOSPITAL
        // is 4.
        docRepository.getAuditWait(DocRepository.MODIFIED_ITEM_HOSPITAL)
                .subscribe(new HospitalCheckSubscriber(this));
    }


    public void loadDepartmentAudit() {
        // Queries pending audits of the department kind and hands the reply to
        // DepartmentCheckSubscriber, which receives this panel. loadTitleAudit follows the same
        // pattern with its own kind and subscriber.
        docRepository.getAuditWait(DocRepository.MODIFIED_ITEM_DEPARTMENT)
            .subscribe(new DepartmentCheckSubscriber(this));
    }

    public void loadTitleAudit() {
        docRepository.getAuditWait(DocRepository.MODIFIED_ITEM_DOCTITLE)
            .subscribe(new AuditCheckSubscriber(this));
    }

    public void setTipView(TextView tipView) {
        this.tipView = tipView;
    }
    /**
     * Stores the type and original text, shows the text, then picks the strings for that type.
     * Types 1 and 2 share the license string for the photo section, while 3 uses the title license
     * string. Any other type changes no titles.
     */
    public void setInfo(int infoType, String value) {
        this.infoType = infoType;
        originalValue = value;
        itemTv.setText(originalValue);
        switch (infoType) {
            case 1:
                applyTitles(R.string.title_doc_edit_hospital,
                        R.string.mine_item_hospital_tips,
                        R.string.doc_edit_hospital_label,
                        R.string.doc_edit_license);
                break;
            case 2:
                applyTitles(R.string.title_doc_edit_department,
                        R.string.mine_item_department_tips,
                        R.string.doc_edit_department_label,
                        R.string.doc_edit_license);
                break;
            case 3:
                applyTitles(R.string.title_doc_edit_title,
                        R.string.mine_item_title_tips,
                        R.string.doc_edit_title_label,
                        R.string.doc_edit_title_license);
                break;
        }
    }

    private void applyTitles(int titleRes, int tipRes, int labelRes, int licenseRes) {
        ((BaseForResultActivity)context).setTitle(titleRes);
        tipView.setText(tipRes);
        itemLabel.setText(labelRes);
        detail_img_view_title.setText(licenseRes);
    }

    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isValid() {
        return isFilled();
    }

    public void setConfirmButton(TextView confirmButton) {
        this.confirmButton = confirmButton;
    }

    public void setValidator(ItemValidator validator) {
        this.validator = validator;
    }

    /**
     * A null entity starts from an empty DocCerStep2Entity with no photos and a disabled button. A
     * non-null one loads its practiceImgs, sets both change flags and enables the button.
     */
    public void setCertifyEntity(DocCerStep2Entity certifyEntity) {
        if (certifyEntity == null) {
            this.certifyEntity = new DocCerStep2Entity();
            loadPhotos(false);
            confirmButton.setEnabled(false);
        } else {
            this.certifyEntity = certifyEntity;
            loadPhotos(true);
            markChanged();
            confirmButton.setEnabled(true);
        }
    }

    void onItemTextChanged(String value) {
        itemTv.setText(value);
        // The comparison ignores case, so an original "Ward A" and a new "ward a" leave
        // valueChanged false and the button ends up disabled.
        if (!originalValue.equalsIgnoreCase(value)) {
            valueChanged = true;
        } else {
            valueChanged = false;
        }
        updateSubmitState();
    }

    /**
     * 加载已有职业资格证图片
     */
    public void loadPhotos(boolean hasUrls) {
        // practiceImgs is split on commas, so "a.jpg,b.jpg" yields two paths, each prefixed with
        // the base URL, and a count of 2. With hasUrls false the grid gets an empty list and the
        // count shows 0.
        String[] paths = hasUrls
                ? certifyEntity.practiceImgs.split(",") : new String[0];
        ArrayList<String> urls = new ArrayList<>();
        for (String p : paths) {
            urls.add(UriUtils.prependBaseUrl(p));
        }
        showSelectedCount(paths.length);
        zhiyeImgContainer.setImages(urls);
        // Each load attaches a fresh ZhiyeImgListener that holds this panel, and the grid's
        // preview or pick actions go through it.
        zhiyeImgContainer.setmPreviewOrPickerListener(new ZhiyeImgListener(this));
    }

    void showSelectedCount(int count) {
        // The count fills the format argument of the template string.
        numTv.setText(context.getString(
                R.string.has_selected_photo_num_template, count));
    }

    /**
     * 填充button的状态
     */
    public void updateSubmitState() {
        // Enabled state and text color change together, using the brand color when isFilled holds
        // and the disabled color otherwise.
        if (isFilled()) {
            confirmButton.setEnabled(true);
            confirmButton.setTextColor(context.getResources().getColor(R.color.app_color_brand));
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setTextColor(context.getResources().getColor(R.color.app_button_disable_color));
        }
    }

    /**
     * 打开图片选择器
     */
    void openImagePicker(CertifyLicensePanel.MiddleSuccessResultHandler handler, ArrayList<String> photos, int maxCount) {
        // maxNum is changed on the panel's single config. That config and the current photos are
        // then published through static fields of ImgSelectorHolder before the picker starts, so
        // whichever call ran last decides what the holder contains.
        ImgSelConfig config = imgSelectorConfig;
        config.maxNum = maxCount;
        ImgSelectorHolder.config = config;

        ImgSelectorHolder.selectedPaths = photos;
        // The result goes to PickedImgsResultHandler, which receives both this panel and the
        // caller's handler.
        Intent intent = new Intent(context, ImgSelActivity.class);
        ((BaseForResultActivity)context).startForResult(intent, Activity.RESULT_OK,
                new PickedImgsResultHandler(this, handler));
    }

    public String getItemText() {
        // Trimmed, so leading and trailing spaces are not part of the returned value.
        return this.itemTv.getText().toString().trim();
    }

    public int getInfoType() {
        return infoType;
    }

    /**
     * setCertifyEntity must have run first, or certifyEntity is null here. The Observable
     * compresses the grid's current paths, uploads them, maps the upload result onto attachments
     * and then sends the info update, emitting its Boolean.
     */
    public rx.Observable<Boolean> submitImages() {
        // 设置pin
        certifyEntity.pin = ClientUtils.getLoginHelper().getPin();
        return commonRepository.compressImg(getImagePaths())
                .flatMap(new UploadImagesFunc(this))
                .map(new AttachmentImgFunc(this))
                .flatMap(new UpdateDocInfoFunc(this));
    }

    public List<String> getImagePaths() {
        return zhiyeImgContainer.getPaths();
    }

    /**
     * 设置某项内容
     */
    private void setPath(List<String> paths, int index, String value) {
        // Writes value at index. With a null list, a two-element list of empty strings is built
        // first, so only index 0 or 1 fits in that case.
        if (paths == null) {
            paths = new ArrayList<>();
            paths.add("");
            paths.add("");
        }
        paths.set(index, value);
    }

    public boolean isFilled() {
        // For example, after setCertifyEntity with an entity both flags are true, but typing the
        // original text back clears valueChanged and the item stops counting as filled.
        return valueChanged && selectionMade;
    }

    public interface MiddleSuccessResultHandler {
        void onPhotosPicked(List<String> photos);
    }
}
