/*
 * Confirmation screen for sending a welfare package to a patient. A fragment launches it through
 * startForResult with the patient's id and pin as extras. onCreate injects the repository, binds
 * the views, reads the extras, and shows a title with the free-question count highlighted. Confirm
 * sends the package through inquireRepository with a WelfareSendingSubscriber, and close just
 * finishes the screen.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.InquireRepository;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.ui.BaseAppCompatActivity;

import java.util.Locale;

import javax.inject.Inject;

public class WelfareSendingActivity extends BaseAppCompatActivity {

  @BindView(R.id.tv_title)
  TextView titleView;

  @Inject
  InquireRepository inquireRepository;

  private static final String PATIENT_ID_KEY = "patient-id";
  private static final String PATIENT_PIN_KEY = "patient-pin";
  private static final String FREE_TIMES_KEY = "free-times";

  private long patientId;
  private String patientPin;
  private int freeTimes;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injection has to happen here because sendWelfare later relies on inquireRepository being
    // set.
    DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);

    setContentView(R.layout.chatting_dialogue_welfare_sending_activity);
    ButterKnife.bind(this);

    final Intent intent = getIntent();
    if (intent != null) {
      // Missing extras fall back to an id of -1, a null pin, and 5 free times.
      patientId = intent.getLongExtra(PATIENT_ID_KEY, -1);
      patientPin = intent.getStringExtra(PATIENT_PIN_KEY);
      // startForResult does not put this extra, so a launch through it shows the default of 5.
      freeTimes = intent.getIntExtra(FREE_TIMES_KEY, 5);
    }

    updateTitle();
  }

  private void updateTitle() {

    // Locale.CHINA fixes how the number is formatted, so the digit lands at a known index.
    final String text = String.format(Locale.CHINA, "免费追问 %d 次", freeTimes);
    final SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
    final ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#549AE2"));
    // In "免费追问 %d 次", index 5 is the first character after the space. With freeTimes 5 the text is
    // "免费追问 5 次", and the span colors the "5".
    spannableString.setSpan(colorSpan, 5, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

    titleView.setText(spannableString);
  }

  @OnClick(R.id.iv_close)
  protected void onCloseViewClicked() {
    finish();
  }

  @OnClick(R.id.iv_confirm)
  protected void onConfirmActionClicked() {
    sendWelfare();
  }

  private void sendWelfare() {

    // The pin may be null here when the launcher had no pin to pass.
    inquireRepository.sendWelfarePackage(patientPin, patientId)
        .subscribe(new WelfareSendingSubscriber(this));
  }

  @Override
  protected void onPause() {
    // Zero resources disable the transition animation as the screen leaves, and this runs before
    // super.onPause.
    overridePendingTransition(0, 0);
    super.onPause();
  }

  public static void startForResult(
          @NonNull final Fragment fragment, @NonNull InquiryDetailEntity model,
          int requestCode) {
    final Intent intent = new Intent(fragment.getActivity(), WelfareSendingActivity.class);
    intent.putExtra(PATIENT_ID_KEY, model.patient.id);
    // The pin extra is added only when non-empty, so otherwise the screen reads a null pin.
    if(!TextUtils.isEmpty(model.patient.pin)) {
      intent.putExtra(PATIENT_PIN_KEY, model.patient.pin);
    }

    fragment.startActivityForResult(intent, requestCode);
  }
}
