/*
 * Drives the online certification step, which has two ID-card slots and three image grids for
 * qualification, practice and title photos. bindEntity fills every slot and grid from a saved
 * entity or leaves them blank. Clicking an ID slot either opens the picker for one image or
 * previews the filled cards. The submit button depends on the ID, qualification and practice flags
 * plus an optional next validator. uploadCertifyImages compresses and uploads the ID,
 * qualification and title images side by side, joins the results into the entity, and then saves
 * it.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.doctor.util.PageStats;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerStep2Entity;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.util.UriUtils;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.ui.certify.view.ImgContainerGridLayout;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.ImgSelActivity;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.ImgSelConfig;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.ImgSelState;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.common.ImgSelectorHolder;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.widget.ImgPreviewActivity;
import com.jd.healthy.nankai.doctor.app.widgets.JdDraweeView;
import com.jd.healthy.nankai.doctor.app.widgets.choice.ChoiceItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 *  线上认证图片面板
 */
public class CertifyOnlinePanel implements ItemValidator {


  /**
   * 资格证书最多选择张数
   */
  private static final int MAX_QUALIFICATION_PICKS = 5;
  /**
   * 职称证明最多选择张数
   */
  private static final int MAX_TITLE_PICKS = 5;
  /**
   * 最多选择张数
   */
  private static final int MAX_PICK_COUNT = 5;
  /**
   * 图片来源选择项
   */
  private static List<ChoiceItem> CHOICE_ITEMS;
  static {
    // Ids 1 and 2 stand for taking a photo and choosing from the phone album.
    CHOICE_ITEMS = new ArrayList<>(2);
    CHOICE_ITEMS.add(new ChoiceItem(1, "拍照"));
    CHOICE_ITEMS.add(new ChoiceItem(2, "从手机相册选择"));
  }

  /**
   *  执业证明
   */
  @BindView(R.id.certify_step2_2_container)
  ImgContainerGridLayout zhiyeImgContainer;

  @BindView(R.id.certify_step2_idcard_container)
  LinearLayout idcardContainer;

  /**
   * The first ID-card image; the mark view beside it gets ClearIdCard1Listener in loadImages.
   */
  @BindView(R.id.certify_step2_idcard_item1_img)
  JdDraweeView idCard1;
  @BindView(R.id.idcard_mark1)
  ImageView idCard1Mark;
  @BindView(R.id.certify_step2_idcard_item2_img)
  JdDraweeView idCard2;
  @BindView(R.id.idcard_mark2)
  ImageView idCard2Mark;


  /**
   * Stays null until bindEntity runs, and loadImages and uploadCertifyImages both read it.
   */
  DocCerStep2Entity step2Entity;

  /**
   * Holds no slots until loadImages adds exactly two, slot 0 for the first card and slot 1 for the
   * second, with an empty string marking an empty slot. loadImages must run before idCard1 or
   * idCard2, because they read slots 0 and 1.
   */
  List<String> idCardPaths = new ArrayList<>(2);
  /**
   * Shared with the picker config built in the constructor.
   */
  ImgSelState pickerState = new ImgSelState();

  @BindView(R.id.certify_step2_1_container)
  ImgContainerGridLayout zigeImgContainer;

  @BindView(R.id.certify_step2_3_container)
  ImgContainerGridLayout zhichengImgContainer;
  /**
   * markAllReady sets titleLoaded, but isCertifyReady does not read it, so title images do not
   * affect readiness.
   */
  boolean titleLoaded;
  boolean practiceLoaded;
  private ImgSelConfig imgSelectorOptions;

  /**
   * launchImagePicker casts this to BaseForResultActivity.
   */
  Context context;

  /**
   * 身份证信息是否已经被填写完整
   */
  boolean idCardsLoaded;
  boolean qualificationsLoaded;
  /**
   * 后面的步骤是否已被填写完毕
   */
  private ItemValidator nextValidator;

  Button submitButton;

  @Inject
  CommonRepository commonRepository;
  @Inject
  CertifyRepository certifyRepository;
  public boolean ready = true;

  public CertifyOnlinePanel(Context context) {
    this.context = context;
    // Multi-select with up to MAX_PICK_COUNT images, keeping prior selections, with the camera
    // entry shown.
    imgSelectorOptions = new ImgSelConfig.Builder(context, pickerState).multiSelect(true).maxCount(MAX_PICK_COUNT).keepSelected(true).showCamera(true).build();

    DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
  }

  /**
   * Called only when bindEntity receives a saved entity.
   */
  private void markAllReady() {
    idCardsLoaded = true;
    qualificationsLoaded = true;
    titleLoaded = true;
    practiceLoaded = true;
    ready = true;
  }

  private boolean isCertifyReady() {
    // All three flags must be true. For example, ID cards and qualifications ready but practice
    // not gives false.
    return idCardsLoaded && qualificationsLoaded && practiceLoaded;

  }


  public List<String> getTitlePaths() {
    return zhichengImgContainer.getPaths();
  }

  public List<String> getPracticePaths() {
    return zhiyeImgContainer.getPaths();
  }

  public List<String> getQualificationPaths() {
    return zigeImgContainer.getPaths();
  }

  public interface MiddleSuccessResultHandler {
    void onSuccess(List<String> models);
  }

  @OnClick(R.id.certify_step2_idcard_item1)
  void idCard1() {

    // An empty first slot opens the picker for a single image with an empty start list, and
    // OnlineIdCard1ResultHandler takes the result. Otherwise every non-empty card path is
    // previewed, starting at the first.
    if (TextUtils.isEmpty(idCardPaths.get(0))) {
      launchImagePicker(new OnlineIdCard1ResultHandler(this), new ArrayList<String>(), 1);
    } else {
      ArrayList<String> paths = new ArrayList<>();
      if (idCardPaths.size() > 0) {
        for (String mIdCardPath : idCardPaths) {
          if (!TextUtils.isEmpty(mIdCardPath)) {
            paths.add(mIdCardPath);
          }
        }
      }

      // With nothing to preview, this returns early and skips the tracking call as well.
      if (paths.size() == 0) {
        return;
      }

      ImgPreviewActivity.start(context, new ArrayList<>(paths), 0);
    }
    // Tracked after either a picker launch or a preview.
    PageStats.trackEvent(context, "Qualification_ID_Imgs");
  }

  @OnClick(R.id.certify_step2_idcard_item2)
  void idCard2() {

    // Same as idCard1 but for slot 1, with the result going to OnlineIdCard2ResultHandler.
    if (TextUtils.isEmpty(idCardPaths.get(1))) {
      launchImagePicker(new OnlineIdCard2ResultHandler(this), new ArrayList<String>(), 1);
    } else {
      ArrayList<String> paths = new ArrayList<>();
      if (idCardPaths.size() > 0) {
        for (String mIdCardPath : idCardPaths) {
          if (!TextUtils.isEmpty(mIdCardPath)) {
            paths.add(mIdCardPath);
          }
        }
      }

      if (paths.size() == 0) {
        return;
      }

      // Chooses the starting image so the preview opens on the second card. For ["", "b"] the list
      // is ["b"] and it starts at 0; for ["a", "b"] it starts at 1.
      ImgPreviewActivity.start(context, paths, paths.size() == 1 ? 0 : 1);
    }
    PageStats.trackEvent(context, "Qualification_ID_Imgs");
  }


  /**
   * 根据已有数据情况设置submitButton状态
   */
  public void updateSubmitButton() {
    // Enabled only when the step is ready and the next validator is absent or valid; every other
    // case disables the button.
    if (isCertifyReady() && (nextValidator == null || nextValidator.isValid())) {
      submitButton.setEnabled(true);
    } else {
      submitButton.setEnabled(false);
    }
  }

  public List<String> getIdCardPaths() {
    // Returns the panel's own list, not a copy; loadImages later replaces it with a new list.
    return idCardPaths;
  }

  /**
   * 压缩并上传身份证、资格证书、职称证明图片，然后提交步骤2数据
   */
  public Observable<Boolean> uploadCertifyImages() {
    // The login pin is set on the entity before the uploads are chained.
    step2Entity.pin = ClientUtils.getLoginHelper().getPin();

    // zip waits for one result from each of the three ID, qualification and title streams, gives
    // them to OnlineEntityBuilder, and ends the whole chain if any stream fails. Practice grid
    // paths are not part of this upload. SaveOnlineStep1Func then turns the built result into the
    // emitted Boolean.
    return Observable.zip(commonRepository
                    .compressImg(getIdCardPaths())
                    .flatMap(new OnlineIdCardUploadFunc(this)),
            commonRepository
                    .compressImg(getQualificationPaths())
                    .flatMap(new OnlineQualificationUploadFunc(this)),
            commonRepository
                    .compressImg(getTitlePaths())
                    .flatMap(new OnlineTitleUploadFunc(this)),
            new OnlineEntityBuilder(this))
            .flatMap(new SaveOnlineStep1Func(this));
  }





  @Override
  public boolean isValid() {
    // Checks only this step's readiness flags.
    return isCertifyReady();
  }

  public void setSubmitButton(Button mySubmitBtn) {
    submitButton = mySubmitBtn;
  }

  public void setNextValidator(ItemValidator validator) {
    nextValidator = validator;
  }


  /**
   * 加载entity到视图
   */
  public void bindEntity(DocCerStep2Entity entity) {
    // A null entity gives blank slots and a disabled button. A saved entity is shown, all flags
    // are set ready and the button is enabled.
    if (entity == null) {
      step2Entity = new DocCerStep2Entity();
      loadImages(false);
      submitButton.setEnabled(false);
    } else {
      step2Entity = entity;
      loadImages(true);
      markAllReady();
      submitButton.setEnabled(true);
    }
  }


  /**
   * 加载构造步骤2所有相关的视图数据
   */
  public void loadImages(boolean loadExisting) {
    // The ID, qualification and practice strings are split directly. The ID string must split into
    // at least two parts, because slots 0 and 1 are read below.
    String[] idImagesUrls = loadExisting ? step2Entity.idCardImgs.split(",") : new String[0];
    String[] qualificationUrls = loadExisting ? step2Entity.qualificationsImgs.split(",") : new String[0];
    String[] practiceUrls = loadExisting ? step2Entity.practiceImgs.split(",") : new String[0];
    // Only the title string is checked for being empty first, so a missing or empty title yields
    // no title images; "t1.jpg,t2.jpg" yields two.
    String[] titleUrls = loadExisting && !TextUtils.isEmpty(step2Entity.titleImgs) ? step2Entity.titleImgs.split(",") : new String[0];

    ArrayList<String> qualificationPaths = new ArrayList<>();
    for (String _path : qualificationUrls) {
      qualificationPaths.add(UriUtils.prependBaseUrl(_path));
    }

    ArrayList<String> practicePaths = new ArrayList<>();
    for (String _path : practiceUrls) {
      practicePaths.add(UriUtils.prependBaseUrl(_path));
    }

    ArrayList<String> titlePatchs = new ArrayList<>();
    for (String _path : titleUrls) {
      titlePatchs.add(UriUtils.prependBaseUrl(_path));
    }

    // A fresh list on every load, so a list obtained earlier from getIdCardPaths no longer tracks
    // the slots.
    idCardPaths = new ArrayList<>();
    if (loadExisting) {
      // The first two split parts fill slots 0 and 1 with base-URL-prefixed paths.
      idCardPaths.add(UriUtils.prependBaseUrl(idImagesUrls[0]));
      idCardPaths.add(UriUtils.prependBaseUrl(idImagesUrls[1]));

      idCard1.setImageURI(idCardPaths.get(0));
      // The marks are made visible only for loaded cards; in the blank case their visibility is
      // left untouched.
      idCard1Mark.setVisibility(View.VISIBLE);

      idCard2.setImageURI(idCardPaths.get(1));
      idCard2Mark.setVisibility(View.VISIBLE);

    } else {
      // Two empty strings make both slots read as empty, so a click opens the picker instead of
      // the preview.
      idCardPaths.add("");
      idCardPaths.add("");
    }

    // The mark listeners are attached in both the loaded and blank cases.
    idCard1Mark.setOnClickListener(new ClearIdCard1Listener(this));
    idCard2Mark.setOnClickListener(new ClearIdCard2Listener(this));


    // Each grid receives its images before its own listener bound to this panel.
    zigeImgContainer.setImages(qualificationPaths);
    zigeImgContainer.setmPreviewOrPickerListener(new QualificationsPickerListener(this));
    zhiyeImgContainer.setImages(practicePaths);
    zhiyeImgContainer.setmPreviewOrPickerListener(new PracticePickerListener(this));
    zhichengImgContainer.setImages(titlePatchs);
    zhichengImgContainer.setmPreviewOrPickerListener(new OnlineTitleImgListener(this));

  }


  void launchImagePicker(MiddleSuccessResultHandler successHandler,
                         ArrayList<String> imgPaths, int alreadyPickCount) {
    // Overwrites the shared config's limit with the caller's count; ID-card clicks pass 1.
    imgSelectorOptions.maxCount = alreadyPickCount;

    // The picker takes its config and starting paths from these static fields, so they must be set
    // before the activity starts.
    ImgSelectorHolder.config = imgSelectorOptions;
    ImgSelectorHolder.paths = imgPaths;
    Intent i = new Intent(context, ImgSelActivity.class);
    ((BaseForResultActivity) context).startActivityWithSuccessHandler(
            i,
            Activity.RESULT_OK, new OnlineImgPickResultHandler(this, successHandler));
  }


  /**
   * Package-visible, so helper classes in this package can call it. A null list becomes a local
   * two-slot list; otherwise the index must already exist.
   */
  void setItemSafely(List<String> models, int index, String url) {
    if (models == null) {
      models = new ArrayList<>();
      models.add("");
      models.add("");
    }


    models.set(index, url);
  }



}
