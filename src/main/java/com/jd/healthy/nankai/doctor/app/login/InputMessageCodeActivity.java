/*
 * Screen for entering the SMS code sent to a phone number given in the intent. onCreate binds the
 * views and wires the back, resend and next buttons to listener classes. It then starts a
 * 120-second countdown and makes the resend button unclickable. requestMessageCode and
 * requestUnbindPhoneNum call the shared login SDK helper with country code 86. The back key goes
 * through showConfirmDialog, and the dialogFragment field that method stores is used by the
 * dialog's listener classes.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.ui.BaseAppCompatActivity;
import com.jd.healthy.nankai.doctor.app.widgets.CommonDialogFragment;

import jd.wjlogin_sdk.common.WJLoginHelper;

public class InputMessageCodeActivity extends BaseAppCompatActivity {
    private TextView inputNext, title;
    private ImageView leftBtn;

    String phoneNum;
    TextView getCodeButton;
    EditText codeInput;
    CountDownTimer countDownTimer;
    CommonDialogFragment dialogFragment;
    /**
     * Taken from the "unbind" intent extra; false when the extra is absent.
     */
    boolean unbind;

    WJLoginHelper loginHelper;

    private void setListener() {
        // 返回
        leftBtn.setOnClickListener(new BackDialogListener(this));
        // 获取验证码
        getCodeButton.setOnClickListener(new ResendClickListener(this));
        // 下一步
        inputNext.setOnClickListener(new ConfirmMessageCodeClickListener(this));
    }

    // 重新获取验证码
    final void requestMessageCode() {
        // Asks the SDK for a new SMS code for phoneNum under country code 86;
        // SendMessageCodeCallback handles the reply.
        loginHelper.getMessageCode(phoneNum, "86", new SendMessageCodeCallback(this));
    }

    // 解绑手机号
    final void requestUnbindPhoneNum() {
        // Asks the SDK to unbind phoneNum under country code 86; the reply goes to
        // ResendMessageCodeCallback.
        loginHelper.unBindPhoneNum(phoneNum, "86", new ResendMessageCodeCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login_inputmessagecode);
        phoneNum = getIntent().getStringExtra("phoneNum");
        unbind = getIntent().getBooleanExtra("unbind", false);
        loginHelper = ClientUtils.getLoginHelper();

        getCodeButton = findViewById(R.id.get);
        codeInput = findViewById(R.id.input_editText1);
        inputNext = findViewById(R.id.inputNext);
        title = findViewById(R.id.titlename);
        leftBtn = findViewById(R.id.leftBtn);
        leftBtn.setImageResource(R.drawable.back_nor);
        findViewById(R.id.rightBtn1).setVisibility(View.GONE);
        findViewById(R.id.rightBtn2).setVisibility(View.GONE);
        title.setText(getResources().getString(R.string.inputImageCode));

        setListener();

        // 120 秒倒计时，每秒刷新一次
        countDownTimer = new CodeCountDownTimer(this, 1000 * 120, 1000);
        countDownTimer.start();
        // A code has just been sent, so the resend button is made unclickable as the timer starts.
        // 1000 * 120 ms gives 120 ticks of 1000 ms each.
        getCodeButton.setClickable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further timer callbacks after the activity is destroyed.
        countDownTimer.cancel();
        countDownTimer = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the screen stays open until the user confirms
        // in the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showConfirmDialog(this, "确定", "点击“返回”将中断注册，确定返回？", "back");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a new fragment on every call and stores it in dialogFragment. The title and message
     * are joined with a newline. The OK listener receives the action and context, and only the
     * "back" action adds a cancel button.
     */
    final void showConfirmDialog(Context context, String title, String message, String action) {
        dialogFragment = new CommonDialogFragment();
        dialogFragment.setMessage(title + "\n" + message);
        dialogFragment.setOkButton(new DialogBackClickListener(this, action, context),"确定");
        if (action.equals("back")) {
            dialogFragment.setCancelButton(new BackDialogCancelListener(this),"取消");
        }
        // A newly built fragment is not yet visible, so this check passes for the instance created
        // above.
        if (!dialogFragment.isVisible()) {
            dialogFragment.show(getFragmentManager(), "common");
        }
    }

}
