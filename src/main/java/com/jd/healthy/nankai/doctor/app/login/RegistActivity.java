/*
 * Phone-number entry screen of the registration flow. onCreate builds the views, seeds a
 * placeholder captcha record, wires the click listeners and asks the login helper whether an image
 * captcha is needed. SMS code, unbind and captcha refresh requests all go through the shared login
 * helper, each with a callback class holding this activity, and those callbacks write back into
 * the package-private fields here. One confirm dialog, rebuilt on every show, routes its OK and
 * cancel buttons by an event string.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.ui.BaseAppCompatActivity;
import com.jd.healthy.nankai.doctor.app.widgets.CommonDialogFragment;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.model.PicDataInfo;

public class RegistActivity extends BaseAppCompatActivity {

    private TextView titleView;
    private TextView nextButton;
    private ImageView leftButton;
    EditText phoneEditText;
    ImageView authCodeImage;
    EditText authCodeEdit;
    View authCodeLayout;
    /**
     * Captcha data sent by refreshImageCode; PicCodeCallback replaces it on success and sets it to
     * null on reply codes 17 and 18.
     */
    PicDataInfo picDataInfo;
    private ProgressBar progressBar;
    WJLoginHelper loginHelper;
    boolean loadingFlag = false;
    /**
     * Static, so it is shared across instances and read directly by the callbacks and dialog
     * listeners; this class only reads it.
     */
    static String phoneNumber;
    /**
     * Holds the latest confirm dialog so both dialog listeners can dismiss it.
     */
    CommonDialogFragment dialogFragment;
    boolean busyFlag = false, pendingFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login_register);
        loginHelper = ClientUtils.getLoginHelper();
        // Seeds a captcha record with auth code "0" and an empty key so the first refresh has an
        // object to send.
        picDataInfo = new PicDataInfo();
        picDataInfo.setAuthCode("0");
        picDataInfo.setStEncryptKey("");
        // Views must be looked up before bindListeners attaches handlers to them.
        this.initViews();
        this.bindListeners();
        // Runs last, once views and listeners are in place.
        this.checkImageCodeNeeded();
    }

    private void initViews() {
        this.titleView = this.findViewById(R.id.titlename);
        this.leftButton = this.findViewById(R.id.leftBtn);
        this.leftButton.setImageResource(R.drawable.back_nor);
        (this.findViewById(R.id.rightBtn1)).setVisibility(View.GONE);
        (this.findViewById(R.id.rightBtn2)).setVisibility(View.GONE);
        this.titleView.setText(this.getResources().getString(R.string.inputPhone));
        this.nextButton = findViewById(R.id.btn_next);
        this.phoneEditText = findViewById(R.id.regist_editText1);
        this.progressBar = findViewById(R.id.regist_progressBar);
        this.authCodeEdit = findViewById(R.id.regist_autoCode);
        this.authCodeImage = findViewById(R.id.regist_imageViewAutoCode);
        this.authCodeLayout = findViewById(R.id.regist_autoCodeLayout);
    }

    private void bindListeners() {
        this.leftButton.setOnClickListener(new FinishClickListener(this));
        this.nextButton.setOnClickListener(new SubmitClickListener(this));
        this.authCodeImage.setOnClickListener(new RefreshCodeClickListener(this));
    }

    private void checkImageCodeNeeded() {
        this.loginHelper.isNeedImageCode(new CaptchaCallback(this));
    }

    final void refreshImageCode() {
        // PicCodeCallback receives the reply and updates picDataInfo and the captcha views.
        this.loginHelper.refreshImageCode(this.picDataInfo, new PicCodeCallback(this));
    }

    final void getMessageCode() {
        this.setLoading(true);
        // Sends the static phone number with country code "86"; on success MessageCodeCallback
        // opens the code-input screen.
        this.loginHelper.getMessageCode(phoneNumber, "86", new MessageCodeCallback(this));
    }

    final void showConfirmDialog(Context context, String title, String content, String buttonText, String event) {
        // A new fragment replaces the field on each call, so the listeners always dismiss the
        // latest dialog.
        this.dialogFragment = new CommonDialogFragment();
        this.dialogFragment.setMessage(title + "\n" + content);
        // Both buttons get the same event string. OK runs getMessageCode for "toRegist" or
        // unbindPhone for "unbind"; cancel on "unbind" returns the phone number to the caller and
        // finishes.
        this.dialogFragment.setOkButton(new DialogConfirmListener(this, event), buttonText);
        this.dialogFragment.setCancelButton(new UnbindDialogListener(this, event, context), "取消");
        if (!this.dialogFragment.isVisible()) {
            this.dialogFragment.show(getFragmentManager(), "common");
        }
    }

    void setLoading(boolean isLoading) {
        // No loading indicator is shown on this screen.
    }

    final void unbindPhone() {
        this.setLoading(true);
        // Same phone number and country code as getMessageCode; on success UnbindPhoneCallback
        // opens the code-input screen with unbind set to true.
        this.loginHelper.unBindPhoneNum(phoneNumber, "86", new UnbindPhoneCallback(this));
    }
}
