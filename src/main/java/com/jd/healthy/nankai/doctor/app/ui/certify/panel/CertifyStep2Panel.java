/*
 * Runs the second certification form: two ID-card image slots and three image grids, a completion
 * flag per group, and a shared submit button with the same rule as step 1. The constructor builds
 * a multi-select picker setup and injects the repositories. setEntity must follow view binding and
 * setSubmitButton. Through fillForm it sets up idCardPaths, the grids and their listeners, and the
 * click handlers depend on that. An empty ID slot opens the picker for one image, and a filled
 * slot opens a preview. uploadImages compresses and uploads four path groups, zips the results
 * into the entity, then saves it.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import app.doctor.util.PageStats;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerStep2Entity;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.ui.certify.view.ImgContainerGridLayout;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.ImgSelActivity;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.ImgSelConfig;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.ImgSelState;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.common.ImgSelectorHolder;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.widget.ImgPreviewActivity;
import com.jd.healthy.nankai.doctor.app.util.UriUtils;
import com.jd.healthy.nankai.doctor.app.widgets.JdDraweeView;
import com.jd.healthy.nankai.doctor.app.widgets.choice.ChoiceItem;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CertifyStep2Panel implements ItemValidator {

    /**
     * Picker limits. maxPickCount1 sets the starting limit in the constructor, and pickImages
     * overrides the limit on each call.
     */
    private static final int maxPickCount1 = 5;
    private static final int maxPickCount2 = 5;
    private static final int maxPickCount3 = 5;
    @Inject
    CommonRepository commonRepository;
    @Inject
    CertifyRepository certifyRepository;
    @BindView(R.id.certify_step2_idcard_container)
    LinearLayout idcardContainer;
    @BindView(R.id.certify_step2_idcard_item1_img)
    JdDraweeView idCard1;
    @BindView(R.id.idcard_mark1)
    ImageView idCard1Mark;
    @BindView(R.id.certify_step2_idcard_item2_img)
    JdDraweeView idCard2;
    @BindView(R.id.idcard_mark2)
    ImageView idCard2Mark;
    Context context;
    DocCerStep2Entity entity;
    Button submitButton;
    /**
     * Index 0 is the front ID slot and index 1 the back, matching idCard1 and idCard2. An empty
     * string marks an unfilled slot. fillForm replaces this list.
     */
    List<String> idCardPaths = new ArrayList<>(2);
    @BindView(R.id.certify_step2_3_container)
    ImgContainerGridLayout zhichengImgContainer;
    @BindView(R.id.certify_step2_2_container)
    ImgContainerGridLayout zhiyeImgContainer;
    @BindView(R.id.certify_step2_1_container)
    ImgContainerGridLayout zigeImgContainer;

    ImgSelState pickerState = new ImgSelState();
    private ImgSelConfig pickerConfig;

    /**
     * One flag per image group. allLoaded needs all four. markAllLoaded sets them when an existing
     * entity is loaded.
     */
    boolean idCardsFilled;
    boolean qualificationsFilled;
    boolean practiceFilled;
    boolean titleFilled;
    private ItemValidator linkedPanel;
    public boolean hasLoadedImages = true;
    private static List<ChoiceItem> sourceChoices = new ArrayList<>(2);

    static {
        sourceChoices.add(new ChoiceItem(1, "拍照"));
        sourceChoices.add(new ChoiceItem(2, "从手机相册选择"));
    }

    public CertifyStep2Panel(Context context) {
        this.context = context;
        // Unlike step 1 there is no crop, more than one image can be chosen, and earlier
        // selections are remembered.
        pickerConfig = new ImgSelConfig.Builder(context, pickerState)
                .multiSelect(true)
                .maxNum(maxPickCount1)
                .needCamera(true)
                .rememberSelected(true)
                .build();

        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).injectCertifyStep2Panel(this);
    }

    private void markAllLoaded() {
        hasLoadedImages = true;
        idCardsFilled = true;
        qualificationsFilled = true;
        practiceFilled = true;
        titleFilled = true;
    }

    private boolean allLoaded() {
        return idCardsFilled && qualificationsFilled && practiceFilled && titleFilled;
    }

    public List<String> getZhichengPaths() {
        return zhichengImgContainer.getPaths();
    }

    public List<String> getZhiyePaths() {
        return zhiyeImgContainer.getPaths();
    }

    public List<String> getZigePaths() {
        return zigeImgContainer.getPaths();
    }

    @OnClick(R.id.certify_step2_idcard_item1)
    void idCard1() {
        // get(0) needs the two-slot list that fillForm builds, so setEntity must have run. An
        // empty slot opens the picker with no preselection and a limit of one image.
        if (TextUtils.isEmpty(idCardPaths.get(0))) {
            pickImages(new IdCardFrontResultHandler(this), new ArrayList<String>(), 1);
        } else {
            // Collects the non-empty ID paths for preview, starting at index 0, which is the front
            // image when it exists.
            ArrayList<String> temp = new ArrayList<>();
            if (idCardPaths.size() > 0) {
                for (String bean : idCardPaths) {
                    if (!TextUtils.isEmpty(bean)) {
                        temp.add(bean);
                    }
                }
            }
            // With no usable path the method returns before the tracking call below.
            if (temp.size() == 0) {
                return;
            }
            ImgPreviewActivity.start(context, new ArrayList<String>(temp), 0);
        }
        PageStats.trackEvent(context, "Qualification_ID_Imgs");
    }

    @OnClick(R.id.certify_step2_idcard_item2)
    void idCard2() {
        if (TextUtils.isEmpty(idCardPaths.get(1))) {
            pickImages(new IdCardBackResultHandler(this), new ArrayList<String>(), 1);
        } else {
            ArrayList<String> temp = new ArrayList<>();
            if (idCardPaths.size() > 0) {
                for (String bean : idCardPaths) {
                    if (!TextUtils.isEmpty(bean)) {
                        temp.add(bean);
                    }
                }
            }
            if (temp.size() == 0) {
                return;
            }
            // The start index selects the back image. If both slots are filled, the list is
            // [front, back] and index 1 is the back. If only the back is filled, the list is
            // [back] and index 0 is the back.
            ImgPreviewActivity.start(context, temp, temp.size() == 1 ? 0 : 1);
        }
        PageStats.trackEvent(context, "Qualification_ID_Imgs");
    }

    // Submit is enabled only when this panel and the linked panel are both complete.
    public void refreshSubmitState() {
        // Same rule as step 1: this panel's flags must all be set, and a linked panel, if present,
        // must be valid.
        if (allLoaded() && (this.linkedPanel == null || this.linkedPanel.isValid())) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    public List<String> getIdCardPaths() {
        return idCardPaths;
    }

    // Uploads the four image groups, combines the results and saves the entity.
    public Observable<Boolean> uploadImages() {
        // The login pin is written into the entity before the pipeline is built, so the later save
        // carries it.
        entity.pin = ClientUtils.getLoginHelper().getPin();

        // zip waits until each of the four compress-and-upload streams emits, then passes one
        // result from each to Step2EntityBuilder. Its output feeds SaveStep2Func. An error in any
        // stream ends the zip with that error.
        return Observable.zip(commonRepository.compressImg(getIdCardPaths()).flatMap(new PracticeImgUploadFunc(this)),
                commonRepository.compressImg(getZigePaths()).flatMap(new TitleImgUploadFunc(this)),
                commonRepository.compressImg(getZhiyePaths()).flatMap(new IdCardUploadFunc(this)),
                commonRepository.compressImg(getZhichengPaths()).flatMap(new LicenseImgUploadFunc(this)),
                new Step2EntityBuilder(this))
                .flatMap(new SaveStep2Func(this));
    }

    @Override
    public boolean isValid() {
        return allLoaded();
    }

    public void setSubmitButton(Button submitButton) {
        this.submitButton = submitButton;
    }

    public void setLinkedPanel(ItemValidator linkedPanel) {
        this.linkedPanel = linkedPanel;
    }

    public void setEntity(DocCerStep2Entity entity) {
        // A null entity gives a blank form and disables submit. A non-null entity fills from the
        // saved data, sets every flag and enables submit without asking the linked panel.
        if (entity == null) {
            this.entity = new DocCerStep2Entity();
            fillForm(false);
            submitButton.setEnabled(false);
        } else {
            this.entity = entity;
            fillForm(true);
            markAllLoaded();
            submitButton.setEnabled(true);
        }
    }

    public void fillForm(boolean isNew) {
        // When isNew is true, each field is a comma-separated string and must be non-null. For
        // example, "a.jpg,b.jpg" gives two entries. When isNew is false, every group starts empty.
        String[] idCardImgs = isNew ? entity.idCardImgs.split(",") : new String[]{};
        String[] qualificationImgs = isNew ? entity.qualificationsImgs.split(",") : new String[]{};
        String[] practiceImgs = isNew ? entity.practiceImgs.split(",") : new String[]{};
        String[] titleImgs = isNew ? entity.titleImgs.split(",") : new String[]{};

        ArrayList<String> qualificationPaths = new ArrayList<>();
        for (String s : qualificationImgs) {
            qualificationPaths.add(UriUtils.prependBaseUrl(s));
        }
        ArrayList<String> practicePaths = new ArrayList<>();
        for (String s : practiceImgs) {
            practicePaths.add(UriUtils.prependBaseUrl(s));
        }
        ArrayList<String> titlePaths = new ArrayList<>();
        for (String s : titleImgs) {
            titlePaths.add(UriUtils.prependBaseUrl(s));
        }

        // A new list on every call. The true branch reads indexes 0 and 1, so idCardImgs needs at
        // least two comma-separated parts. The false branch adds two empty placeholders so get(0)
        // and get(1) in the click handlers succeed.
        idCardPaths = new ArrayList<>();
        if (isNew) {
            idCardPaths.add(UriUtils.prependBaseUrl(idCardImgs[0]));
            idCardPaths.add(UriUtils.prependBaseUrl(idCardImgs[1]));
            idCard1.setImageURI(idCardPaths.get(0));
            idCard1Mark.setVisibility(View.VISIBLE);
            idCard2.setImageURI(idCardPaths.get(1));
            idCard2Mark.setVisibility(View.VISIBLE);
        } else {
            idCardPaths.add("");
            idCardPaths.add("");
        }

        // The clear listeners are attached in both branches, whether or not an image is showing.
        idCard1Mark.setOnClickListener(new IdCard1ClearListener(this));
        idCard2Mark.setOnClickListener(new IdCard2ClearListener(this));

        // Each grid gets its starting paths and its own preview-or-pick listener, which holds this
        // panel.
        zigeImgContainer.setImages(qualificationPaths);
        zigeImgContainer.setmPreviewOrPickerListener(new Step2QualificationImgListener(this));

        zhiyeImgContainer.setImages(practicePaths);
        zhiyeImgContainer.setmPreviewOrPickerListener(new PracticeImgPickerListener(this));

        zhichengImgContainer.setImages(titlePaths);
        zhichengImgContainer.setmPreviewOrPickerListener(new TitleImgPickerListener(this));
    }

    /**
     * Callback that receives the paths chosen in the picker. Step 1 passes one of these when it
     * picks the avatar.
     */
    public interface MiddleSuccessResultHandler {
        void onImagesPicked(List<String> paths);
    }

    void pickImages(MiddleSuccessResultHandler handler, ArrayList<String> selectedImages, int maxPickCount) {
        // The limit is written into the shared setup, so it stays in effect for later picks until
        // the next call changes it. The ID slots pass 1.
        pickerConfig.maxCount = maxPickCount;
        ImgSelectorHolder.selectedConfig = pickerConfig;
        ImgSelectorHolder.selectedPaths = selectedImages;
        Intent intent = new Intent(context, ImgSelActivity.class);
        ((BaseForResultActivity) context).startActivityWithSuccessHandler(intent, -1, new IntentResultAdapter(this, handler));
    }

    /**
     * pos must be inside the list; for the two-slot ID list that means 0 or 1. With a null list, a
     * new list of two empty entries receives the write.
     */
    void setPathAt(List<String> paths, int pos, String value) {
        if (paths == null) {
            paths = new ArrayList<>();
            paths.add("");
            paths.add("");
        }
        paths.set(pos, value);
    }
}
