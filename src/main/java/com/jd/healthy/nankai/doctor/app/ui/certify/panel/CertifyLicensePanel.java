/*
 * Shows a grid of practice-license photos for one certification step, records whether that step is
 * complete, and uploads the photos. The constructor builds the image-picker config and injects the
 * repositories. The view binding must fill zhiyeImgContainer, and setSubmitButton must supply the
 * button, before bindEntity runs. bindEntity then chooses the entity and fills the grid through
 * loadImages, and the grid's listener opens the picker through launchImagePicker.
 * uploadLicenseImages later chains compression, upload, entity mapping and saving, and each stage
 * is given this panel so it can reach the shared step2Entity.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import butterknife.BindView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerStep2Entity;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.util.UriUtils;
import com.jd.healthy.nankai.doctor.app.ui.certify.view.ImgContainerGridLayout;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.ImgSelActivity;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.ImgSelConfig;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.ImgSelState;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.common.ImgSelectorHolder;
import com.jd.healthy.nankai.doctor.app.widgets.choice.ChoiceItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 *  执业证书拍照面板
 */
public class CertifyLicensePanel implements ItemValidator {


  /**
   * 最多选择张数
   */
  private static final int MAX_PICK_COUNT = 5;
  /**
   * 图片来源选择项
   */
  private static List<ChoiceItem> CHOICE_ITEMS;
  static {
    // Capacity 2 fits the two picture-source choices: id 1 is taking a photo and id 2 is choosing
    // from the phone album.
    CHOICE_ITEMS = new ArrayList<>(2);
    CHOICE_ITEMS.add(new ChoiceItem(1, "拍照"));
    CHOICE_ITEMS.add(new ChoiceItem(2, "从手机相册选择"));
  }

  /**
   *  执业证明
   */
  @BindView(R.id.certify_step2_2_container)
  ImgContainerGridLayout zhiyeImgContainer;


  /**
   * Stays null until bindEntity runs, and both loadImages and uploadLicenseImages dereference it,
   * so bindEntity must come first.
   */
  DocCerStep2Entity step2Entity;


  /**
   * The same state object is passed into the picker config, so every picker launch from this panel
   * shares one selection state.
   */
  private ImgSelState pickerState = new ImgSelState();

  /**
   * Built once, but launchImagePicker overwrites maxCount on each launch, so the constructor's
   * limit of 5 lasts only until the first launch.
   */
  private ImgSelConfig imgSelectorOptions;

   /**
    * launchImagePicker casts this to BaseForResultActivity, so a panel built with any other
    * Context fails when the picker opens.
    */
   Context context;


  private boolean reviewed;
  private boolean imagesLoaded;
  /**
   * 标记步骤是否完成
   */
  boolean stepCompleted;
  /**
   * 后面的步骤是否已被填写完毕
   */
  private ItemValidator nextValidator;
  private boolean pickerOpen;

  /**
   * bindEntity and updateSubmitButton call setEnabled on this, so setSubmitButton must be called
   * before either of them.
   */
  Button submitButton;

  /**
   * Filled by the inject call in the constructor, which makes the repositories available before
   * uploadLicenseImages can run.
   */
  @Inject
  CommonRepository commonRepository;
  @Inject
  CertifyRepository certifyRepository;
  /**
   * Starts true, and markComplete sets it true again.
   */
  public boolean ready = true;

  public CertifyLicensePanel(Context context) {
    this.context = context;
    // Multi-select with at most MAX_PICK_COUNT images, keeping earlier selections, with a camera
    // entry offered.
    imgSelectorOptions = new ImgSelConfig.Builder(context, pickerState).multiSelect(true).maxCount(MAX_PICK_COUNT).keepSelected(true).showCamera(true).build();

    DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
  }

  /**
   * Called only from bindEntity when a saved entity exists, which is what lets isValid report
   * true.
   */
  private void markComplete() {
    stepCompleted = true;
    ready = true;
  }

  private boolean isStepComplete() {
    return stepCompleted;
  }


  /**
   * 压缩并上传执业证明图片，然后提交步骤2数据
   */
  public Observable<Boolean> uploadLicenseImages() {
    // The login pin is written onto the entity before the chain is built, so the save stage sees
    // it.
    step2Entity.pin = ClientUtils.getLoginHelper().getPin();

    // compressImg takes the grid's current paths, flatMap hands the compressed result to the
    // upload function, map turns the upload result into entity data, and the last flatMap saves
    // it. The Boolean the caller receives comes from that final save stage.
    return commonRepository.compressImg(getLicensePaths())
            .flatMap(new LicenseUploadFunc(this))
            .map(new PracticeImgsMapper(this))
            .flatMap(new LicenseSaveFunc(this));
  }



  public List<String> getLicensePaths() {
    // Returns the paths as the grid holds them; after loading an existing entity these include the
    // base-URL-prefixed saved images.
    return zhiyeImgContainer.getPaths();
  }



  /**
   * 当前步骤是否填写完整
   */
  @Override
  public boolean isValid() {
    // Reports only this step's own completion; the next validator is consulted in
    // updateSubmitButton, not here.
    return isStepComplete();
  }


  /**
   * 根据已有数据情况设置submitButton状态
   */
  public void updateSubmitButton() {
    // The button is enabled only when this step is complete and there is either no next validator
    // or a valid one. For example, a completed step whose next validator is invalid leaves the
    // button disabled.
    if (isStepComplete() && (nextValidator == null || nextValidator.isValid())) {
      submitButton.setEnabled(true);
    } else {
      submitButton.setEnabled(false);
    }
  }

  /**
   * Receives the picked paths; launchImagePicker passes it into LicenseImgPickResultHandler.
   */
  public interface MiddleSuccessResultHandler {
    void onSuccess(List<String> models);
  }

  public boolean canSubmit() {
    return true;
  }

  public void setSubmitButton(Button mySubmitBtn) {
    this.submitButton = mySubmitBtn;
  }

  public void setNextValidator(ItemValidator validator) {
    nextValidator = validator;
  }


  /**
   * 加载entity到视图
   */
  public void bindEntity(DocCerStep2Entity entity) {
    // A null entity gives a fresh entity, an empty grid, a disabled button and an incomplete step.
    // A saved entity is shown, marked complete and enables the button.
    if (entity == null) {
      step2Entity = new DocCerStep2Entity();
      loadImages(false);
      submitButton.setEnabled(false);
    } else {
      step2Entity = entity;
      loadImages(true);
      markComplete();
      submitButton.setEnabled(true);
    }
  }


  /**
   * 加载构造步骤2所有相关的视图数据
   */
  public void loadImages(boolean loadExisting) {
    // Saved images are one comma-joined string, so "a.jpg,b.jpg" becomes two entries, and a fresh
    // entity yields none.
    String[] practiceImgUrls = loadExisting ? step2Entity.practiceImgs.split(",") : new String[0];


    ArrayList<String> practicePaths = new ArrayList<>();
    for (String _path : practiceImgUrls) {
      // Each stored path gets the base URL prepended so the grid can load it as a full address.
      practicePaths.add(UriUtils.prependBaseUrl(_path));
    }


    // The images are set first, then a new listener bound to this panel is attached; it handles
    // both preview and picking on the grid.
    zhiyeImgContainer.setImages(practicePaths);
    zhiyeImgContainer.setmPreviewOrPickerListener(new CertifyLicensePanelPracticeListener(this));

  }


  void launchImagePicker(MiddleSuccessResultHandler successHandler,
                                 ArrayList<String> imgPaths, int alreadyPickCount) {
    // The caller's count replaces maxCount on the shared config, so it limits this launch and
    // every later one until it is replaced again.
    imgSelectorOptions.maxCount = alreadyPickCount;

    // The picker reads its config and starting paths from these static holder fields rather than
    // from intent extras, so both must be set before the activity starts.
    ImgSelectorHolder.config = imgSelectorOptions;
    ImgSelectorHolder.paths = imgPaths;
    // The activity's success handler wraps the caller's handler, so it runs only when the picker
    // returns RESULT_OK.
    Intent i = new Intent(context, ImgSelActivity.class);
    ((BaseForResultActivity) context).startActivityWithSuccessHandler(
            i,
            Activity.RESULT_OK, new LicenseImgPickResultHandler(this, successHandler));
  }


  /**
   * A non-null list must already hold the index, because set does not grow a list. A null list is
   * replaced by a local two-slot list of empty strings, so only indexes 0 and 1 are valid for it.
   */
  private void setItemSafely(List<String> models, int index, String url) {
    if (models == null) {
      models = new ArrayList<>();
      models.add("");
      models.add("");
    }


    models.set(index, url);
  }





}
