/*
 * Screen for editing the doctor's specialty and introduction text. initContent adds the save menu,
 * binds views, injects DocRepository and sets the counters, then loads the stored info for the
 * logged-in pin. LoadExtendInfoSubscriber fills the fields and only then attaches the text
 * watchers, which set edited. An edited page asks through a dialog before leaving. toSave checks
 * both fields and posts them, and SaveExtendInfoSubscriber closes the page on success.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.DocRepository;
import com.jd.healthy.nankai.doctor.app.api.certify.DocSaveExtendInfo;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.dialog.CustomDialogs;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.ui.BaseWhiteToolbarActivity;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.jd.healthy.nankai.doctor.app.widgets.CountedEditText;

import javax.inject.Inject;

public class GoodAtEditActivity extends BaseWhiteToolbarActivity {

  @BindView(R.id.mine_edit_goodat_goodat) CountedEditText goodat;

  @BindView(R.id.mine_edit_goodat_des) CountedEditText des;

  @BindView(R.id.mine_edit_goodat_goodat_counter) TextView goodatCounter;

  @BindView(R.id.mine_edit_goodat_des_counter) TextView desCounter;
  @Inject
  DocRepository docRepository;

  /**
   * Only the text watchers set this, so text loaded before they attach does not count as an edit.
   */
  boolean edited;

  /**
   * Requests the extended info for the logged-in pin; LoadExtendInfoSubscriber receives it.
   */
  private void applyToolbarState() {
    addSubscription(docRepository.getExtendInfo(ClientUtils.getLoginHelper()
        .getPin()).subscribe(new LoadExtendInfoSubscriber(this)));
  }

  /**
   * Called after showExtendInfo, because setText on the fields would otherwise trigger the
   * watchers and mark the page edited.
   */
  final void watchTextChanges() {
    goodat.addTextChangedListener(new GoodAtTextWatcher(this));
    des.addTextChangedListener(new DesTextWatcher(this));
  }

  @Override public void onBackPressed() {
    if (edited) {
      // The dialog is built once and reused on later back presses.
      if (saveConfirmDialog == null) {
        saveConfirmDialog = CustomDialogs.createConfirmDialog(this, "是否保存更新的信息？", "", "放弃", "保存",
            new GoodAtEditDiscardClickListener(this), new GoodAtEditSaveClickListener(this));
      }
      saveConfirmDialog.show();
      return;
    }
    super.onBackPressed();
  }

  MaterialDialog saveConfirmDialog;

  /**
   * Discard was chosen in the leave dialog: the page closes without saving.
   */
  static void onEditConfirmed(GoodAtEditActivity activity) {
    activity.finish();
  }

  /**
   * Both texts are trimmed before checking, so blank input counts as empty. Lengths under 10 fail,
   * so exactly 10 passes; for example, '  abcd  ' trims to 4 characters and is rejected.
   */
  public void toSave(MenuItem menuItem) {
    String gSt = goodat.getText()
        .toString()
        .trim();
    String desSt = des.getText()
        .toString()
        .trim();
    if (TextUtils.isEmpty(gSt) || TextUtils.isEmpty(desSt)) {
      ToastUtils.show(this, "请填写擅长与简介");
      return;
    }
    if (gSt.length() < 10 || desSt.length() < 10) {
      ToastUtils.show(this, "擅长与简介请填写超过10个字");
      return;
    }
    // SaveExtendInfoSubscriber dismisses this on both a result and an error.
    showProgress("保存中...");
    DocSaveExtendInfo in = new DocSaveExtendInfo();
    in.adept = gSt;
    in.introduction = desSt;
    in.pin = ClientUtils.getLoginHelper()
        .getPin();
    addSubscription(docRepository.updateExtendInfo(in)
        .subscribe(new SaveExtendInfoSubscriber(this)));
  }

  @Override protected int getTitleResId() {
    return R.string.title_goodat_edit;
  }

  @Override public int getLayoutId() {
    return R.layout.activity_edit_goodat;
  }

  @Override public void initContent(@Nullable Bundle savedInstanceState) {
    super.toolbar.inflateMenu(R.menu.save_topright);
    ButterKnife.bind(this);
    DoctorHelperApplication.getAppComponent()
        .plus(new ApiModule())
        .inject(this);
    goodat.setCounter(goodatCounter, 100);
    des.setCounter(desCounter, 200);
    // Runs after injection, since the load uses docRepository.
    applyToolbarState();
  }

  @Override protected boolean hasBackNavigation() {
    return true;
  }

  void showExtendInfo(DocSaveExtendInfo inf) {
    // An empty or null value leaves the field's existing text in place.
    if (!TextUtils.isEmpty(inf.adept)) {
      goodat.setText(inf.adept);
    }
    if (!TextUtils.isEmpty(inf.introduction)) {
      des.setText(inf.introduction);
    }
  }
}
