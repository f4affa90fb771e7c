/*
 * Final registration screen, where the user sets a password for the phone number passed in the
 * intent. The complete button checks the length and calls the login helper's set-password request,
 * showing a loading view until SetPasswordCallback hides it and, on success, returns to login.
 * Back, from either the title button or the hardware key, opens a confirm dialog whose OK finishes
 * the screen and whose cancel dismisses it. The listener classes reach the dialogs, views and
 * loading state directly through the fields here.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.AppNavigator;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.ui.BaseAppCompatActivity;
import com.jd.healthy.nankai.doctor.app.widgets.CommonDialogFragment;

import jd.wjlogin_sdk.common.WJLoginHelper;

public class SetPasswordActivity extends BaseAppCompatActivity {

    private TextView titleView;
    private TextView completeButton;
    private ImageView leftButton;
    ImageView showPwdButton;
    EditText passwordEdit;
    WJLoginHelper loginHelper;
    CommonDialogFragment confirmDialog, passwordDialog;
    /**
     * Read from the phoneNumber intent extra and sent with the password on completion.
     */
    String phoneNumber;
    /**
     * Non-null exactly while a loading view is shown; showLoading and hideLoading use it as their
     * guard.
     */
    View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login_setpasswordword);
        loginHelper = ClientUtils.getLoginHelper();
        // getSerializableExtra returns null when the extra is absent, and toString then throws, so
        // the starting intent must carry phoneNumber.
        phoneNumber = getIntent().getSerializableExtra("phoneNumber")
                .toString();

        titleView = findViewById(R.id.titlename);
        leftButton = findViewById(R.id.leftBtn);
        leftButton.setImageResource(R.drawable.back_nor);
        (findViewById(R.id.rightBtn1)).setVisibility(View.GONE);
        (findViewById(R.id.rightBtn2)).setVisibility(View.GONE);
        titleView.setText(getResources().getString(R.string.setPassword));
        showPwdButton = findViewById(R.id.btn_show_pwd);
        passwordEdit = findViewById(R.id.set_editText1);
        completeButton = findViewById(R.id.complete);

        // bindListeners calls methods on these views, so it must follow the lookups.
        bindListeners();
    }

    private void bindListeners() {
        leftButton.setOnClickListener(new BackClickListener(this));
        completeButton.setOnClickListener(new CompleteClickListener(this));
        showPwdButton.setOnClickListener(new TogglePasswordListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.showConfirmDialog(this, "确定", "点击“返回”将中断注册，确定返回？");
            // The dialog decides whether to leave, so the key is consumed here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void returnToLogin() {
        // Finishing after opening login removes this screen from the back stack.
        AppNavigator.toLogin(this);
        finish();
    }

    final void showConfirmDialog(Context context, String title, String content) {
        this.confirmDialog = new CommonDialogFragment();
        this.confirmDialog.setMessage(title + "\n" + content);
        // OK treats the context as an Activity and finishes it; both callers pass this activity.
        this.confirmDialog.setOkButton(new DialogFinishListener(this, context), "确定");
        this.confirmDialog.setCancelButton(new DialogCancelListener(this), "取消");
        if (!this.confirmDialog.isVisible()) {
            // The tag "common" matches RegistActivity's dialog; the password dialog uses
            // "common1".
            this.confirmDialog.show(getFragmentManager(), "common");
        }
    }

    public void showPasswordDialog(Context context, String message) {
        // This dialog has only an OK button, which dismisses it through passwordDialog.
        this.passwordDialog = new CommonDialogFragment();
        this.passwordDialog.setMessage("获取密码" + "\n" + message);
        this.passwordDialog.setOkButton(new PasswordDialogCloseListener(this), "确定");
        if (!this.passwordDialog.isVisible()) {
            this.passwordDialog.show(this.getFragmentManager(), "common1");
        }
    }

    protected void showLoading() {
        // Repeated calls while a view is shown do nothing, so only one loading view exists at a
        // time.
        if (this.loadingView != null)
            return;
        this.loadingView = LoadingViewHelper.showLoading(this);
    }

    protected void hideLoading() {
        if (this.loadingView != null) {
            LoadingViewHelper.dismissLoading(this, this.loadingView);
            // Clearing the field lets the next showLoading create a fresh view.
            this.loadingView = null;
        }
    }
}
