/*
 * Activity for editing a single doctor-info item, backed by EditDoctorInfoItemPanel. initContent
 * injects the repositories, registers with EventBus and binds views, then gives the panel the
 * request type, starting text and tips view. A tap on the toolbar submit view runs postStep2,
 * which validates through the panel and uploads its images. SaveInfoSubscriber then returns the
 * panel's text with RESULT_OK. An OnlineMedicalVerifySuccess event closes the page instead.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import app.doctor.util.PageStats;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerStep2Entity;
import com.jd.healthy.nankai.doctor.app.api.home.DocStateHelper;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.EditDoctorInfoItemPanel;
import com.jd.healthy.nankai.doctor.app.util.event.InquireEventType;

import javax.inject.Inject;

public class EditDoctorInfoItemActivity extends BaseForResultActivity {

  /**
   * Key for the int item type; a missing extra reads as -1.
   */
  public static final String REQUEST_TYPE_KEY = "REQUEST_TYPE_KEY";

  /**
   * Key used both for the starting text read in and for the edited text sent back in the result.
   */
  public static final String DATA_EXTRA_NAME = "DATA_EXTRA_NAME";

  /**
   * Created in initContent; SaveInfoSubscriber reads its item text when building the result.
   */
  EditDoctorInfoItemPanel panel;

  @Inject
  CommonRepository commonRepository;

  @Inject
  CertifyRepository certifyRepository;

  private MaterialDialog dialog;

  private int requestType;

  @BindView(R.id.ll_top_tips_frame)
  View mTopTipsFrameView;

  @BindView(R.id.tv_top_tips_content)
  TextView tv_top_tips_content;

  Button button;

  TextView textView;

  @Override
  public int getLayoutId() {
    return R.layout.activity_doc_info_edit_item;
  }


  private void clearStep2Data() {
    panel.setCertifyEntity((DocCerStep2Entity) null);
  }

  private void onPanelPending() {
  }

  /**
   * applyToolbarState must run first because it assigns submitView; if it has not run, the panel
   * receives null as its confirm button.
   */
  private void setupViews() {
    mTopTipsFrameView.setVisibility(View.VISIBLE);
    applyToolbarState();
    onPanelPending();
    panel.setConfirmButton(submitView);
  }

  @Override protected boolean hasBackNavigation() {
    return true;
  }

  @Override protected int getTitleResId() {
    return R.string.certify_online_title;
  }

  @Override
  public void initContent(@Nullable Bundle savedInstanceState) {
    DoctorHelperApplication.getAppComponent()
        .plus(new ApiModule())
        .inject(this);
    // Lets onEvent receive InquireEventType posts until onDestroy unregisters.
    de.greenrobot.event.EventBus.getDefault().register(this);

    ButterKnife.bind(this);

    requestType = getIntent().getIntExtra(REQUEST_TYPE_KEY, -1);
    String defContent = getIntent().getStringExtra(DATA_EXTRA_NAME);

    panel = new EditDoctorInfoItemPanel(this);
    // Binds the panel's own annotated views from this activity's views, before the panel is given
    // its tip view and data.
    ButterKnife.bind(panel, this);

    panel.setTipView(tv_top_tips_content);
    panel.setInfo(requestType, defContent);
    setupViews();
    clearStep2Data();

    onLayoutReady();
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
  }

  private void onLayoutReady() {

  }


  public void onClickAgreement() {
    Navigator.openCertifyAgreement(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // The call takes this activity, matching the call made in initContent.
    de.greenrobot.event.EventBus.getDefault().unregister(this);
  }


  /**
   * Sets the practice-status state to in progress and closes without setting a result; other event
   * types are ignored.
   */
  public void onEvent(InquireEventType type) {
    if (type == InquireEventType.OnlineMedicalVerifySuccess) {
      DocStateHelper.updateDocSingleState(DocStateHelper.POSITION_PRACTICE_STATUS,
          DocStateHelper.STATE_ING);
      finish();
    }
  }

  void postStep2() {
    // Invalid input stops here, before the progress dialog appears.
    if (!panel.isValid()) {
      return;
    }
    // SaveInfoSubscriber dismisses this on a true result, a false result and an error.
    showProgress("图片压缩上传中，请稍候...");
    addSubscription(panel.submitImages().subscribe(new SaveInfoSubscriber(this)));
    PageStats.trackEvent(this, "Qualification_Save");
  }

  private TextView submitView;

  /**
   * A custom action view takes taps itself, so the listener goes on the action view; if the item
   * or its view is missing, submitView stays null.
   */
  public void applyToolbarState() {
    toolbar.inflateMenu(R.menu.ddtl_menu_submit);
    MenuItem menuItem = toolbar.getMenu()
        .findItem(R.id.menu_submit);
    if (menuItem == null) {
      return;
    }
    View actionView = menuItem.getActionView();
    if (actionView != null) {
      submitView = actionView.findViewById(R.id.tv_submit);
      actionView.setOnClickListener(new SubmitClickListener(this));
    }
  }

  /**
   * The item argument is unused; SubmitClickListener passes null.
   */
  public void onSubmitClick(MenuItem view) {
    postStep2();
  }
}
