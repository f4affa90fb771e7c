/*
 * Login screen that collects an account, a password and, when a picture code is active, that code,
 * then signs in through the shared login helper using an MD5 hash of the password. The picDataInfo
 * field links the steps: while it is null no code is asked for, and while it holds data the typed
 * code is copied into it before each login, and tapping the picture requests a new one. Result
 * callbacks, click handlers and text watchers are separate classes that are given this activity
 * and call back into package-level methods such as setLoadingState, dismissLoading and
 * loadDoctorDetail.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.MainActivity;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.DoctorHelperApi;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.login.web.WebDescriptor;
import com.jd.healthy.nankai.doctor.app.login.web.WebViewActivity;
import com.jd.healthy.nankai.doctor.app.ui.BaseAppCompatActivity;
import com.jd.healthy.nankai.doctor.app.util.AccountHelper;
import com.jd.healthy.nankai.doctor.app.util.AppLog;
import com.jd.healthy.nankai.doctor.app.util.AppPreferences;
import com.jd.healthy.nankai.doctor.app.util.DeviceUtils;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.jd.healthy.nankai.doctor.app.widgets.CommonDialogFragment;
import com.jd.healthy.nankai.doctor.app.widgets.LinkClickSpan;
import com.weltetia.jdreact.plugin.network.Config;

import app.lifecycle.LoggerHolder;
import app.doctor.util.PageStats;

import java.util.Locale;

import javax.inject.Inject;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.util.MD5;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseAppCompatActivity {

    public static final String SMS_TAG = "TAG_SMS";

    /**
     * Request code that onActivityResult matches to put a returned phone number into the account
     * field; any other request code that returns RESULT_OK with data is treated as a token to
     * bind.
     */
    static final int REQUEST_BIND_PHONE = 4096;

    /**
     * Assigned in onCreate from ClientUtils and left null if that throws; every login, picture
     * refresh, token bind and jump-token request goes through it.
     */
    private WJLoginHelper loginHelper; // 京东账号服务帮助类
    /**
     * Built once in initViews and reused: toLogin shows it, and callbacks close it through
     * dismissLoading, which fails if called before initViews.
     */
    private MaterialDialog loadingDialog;

    @BindView(R.id.jdapp_forget)
    View forgetPwdBtn;
    @BindView(R.id.name)
    EditText nameText;
    @BindView(R.id.pswd)
    EditText passwordText;
    @BindView(R.id.autoCode)
    EditText autoCodeText;
    @BindView(R.id.login)
    TextView btnLogin;
    @BindView(R.id.autoCodeLayout)
    RelativeLayout autoLayout;
    @BindView(R.id.imageViewAutoCode)
    ImageView imageViewAutoCode;
    @BindView(R.id.btn_show_pwd)
    ImageView showPwd;
    @BindView(R.id.jdapp_tvRegister)
    TextView tvRegister;
    @BindView(R.id.loginpbar)
    ProgressBar loginProgressBar;
    @BindView(R.id.accept_agreement_cb)
    CheckBox acceptAgreementCb;
    @BindView(R.id.login_agreement)
    TextView loginAgreement;
    CommonDialogFragment dialogFragment;
    boolean isRegistering = false;
    boolean isLoginPending = false;
    int retryCount = 0;
    @Inject
    CommonRepository commonRepository;
    /**
     * One callback instance serves every password login; it and its fail handler are given this
     * activity when the field is initialized, before onCreate runs.
     */
    private final OnLoginCallback loginCallback = new LoginResultCallback(this, new LoginFailHandler(this));
    /**
     * Picture-code state: null means no code is required; otherwise toLogin stores the typed code
     * in it and passes it to the login call, and autoCode uses it to refresh the picture.
     */
    PicDataInfo picDataInfo;
    String pendingAccount;
    String pendingPassword;

    /**
     * 加载用户信息
     */
    final void loadDoctorDetail() {
        // The result of the doctor-detail request goes to a LoginSubscriber that holds this
        // activity.
        addSubscription(commonRepository.getDoctorDetailByPin().subscribe(new LoginSubscriber(this)));
    }

    /**
     * 请求失败，提示稍后重试
     */
    final void onRequestFailed() {
        showMessageOnUiThread(getResources().getString(R.string.app_request_failed_try_again_later));
    }

    private void initListeners() {
        // These listeners are attached only after initViews has pre-filled the fields and restored
        // the checkbox, so that setup does not trigger them.
        nameText.addTextChangedListener(new NameTextWatcher(this));
        passwordText.addTextChangedListener(new PasswordTextWatcher(this));
        acceptAgreementCb.setOnCheckedChangeListener(new AgreementCheckedListener(this));
    }

    private void initViews() {
        fillSavedAccount();
        setClickableAgreement(loginAgreement, R.string.app_login_agreement_text,
                new LinkClickSpan(this, LinkClickSpan.TYPE_FIRST), new LinkClickSpan(this, LinkClickSpan.TYPE_SECOND));
        // Restores the agreement checkbox from the global ACCEPT_AGREEMENT preference; it stays
        // unchecked when the key is absent.
        acceptAgreementCb.setChecked(AppPreferences.getGlobalPreferences(getApplication()).getBoolean("ACCEPT_AGREEMENT", false));
        // progress(true, 100) makes this an indeterminate spinner rather than a bar that counts to
        // 100.
        loadingDialog = new MaterialDialog.Builder(this)
                .content("登录中...")
                .progress(true, 100)
                .build();
    }

    /**
     * 忘记密码
     */
    final void openForgetPassword() {
        PageStats.trackEvent(this, "LOGIN_GET_PWD_EVENT");

        // Each %n$s takes the nth argument after the format string, so the nine arguments fill the
        // query in the order listed, ending with the callback URL as the return address.
        final String uris = String.format("%1$s?appid=%2$s&show_title=%3$s&client_type=%4$s"
                        + "&os_version=%5$s&app_client_ver=%6$s&uuid=%7$s&account=%8$s&returnurl=%9$s",
                "https://plogin.m.jd.com/cgi-bin/m/mfindpwd", ClientUtils.getClientInfo().getDwAppID(), "0", "android",
                Build.VERSION.RELEASE, this.getPackageName(), AccountHelper.getAccountName(), "", DoctorHelperApi.H5_CALLBACK_URL);
        Navigator.openWebViewByParams(this, new WebDescriptor(uris, "找回密码", false));
    }

    /**
     * 关闭loading
     */
    final void dismissLoading() {
        loadingDialog.dismiss();
    }

    /**
     * 退出登录
     */
    final void logout() {
        final LogoutCallback logoutCallback = new LogoutCallback(this);
        // Sign-out is requested through the helper with a LogoutCallback, but the PIN in the
        // network config is cleared right away rather than waiting for that callback.
        ClientUtils.getLoginHelper().exitLogin(logoutCallback);
        Config.setPIN("");
    }

    private void jumpToPassport() {
        JSONObject object = new JSONObject();
        try {
            // Builds the jump-token request as an object with "action" and "to" keys; a
            // JSONException is only logged, and whatever JSON was built is still sent.
            object.put("action", "to");
            object.put("to",
                    "https://passport.m.jd.com/user/login" + ".action?v=t&version=touch&returnurl=");
        } catch (JSONException e) {
            LoggerHolder.getLogger().error(TAG, e.toString());
        }
        loginHelper.reqJumpToken(object.toString(), new JumpTokenLogCallback(this));
    }

    private void fillSavedAccount() {
        // 把最后一次登录的账号回显到登录框
        String account = loginHelper.getUserAccount();
        // Pre-fills the last signed-in account with the cursor at its end and blanks the password;
        // when the helper returns null, nothing changes.
        if (null != account) {
            nameText.setText(account);
            nameText.setSelection(account.length());
            passwordText.setText("");
        }
    }

    /**
     * 打开下一页面
     */
    final void openAgreementPage() {
        // Choosing and opening the next screen is left to Navigator.startNextTarget, which reports
        // through NextTargetCallback.
        final NextTargetCallback callback = new NextTargetCallback(this);
        Navigator.startNextTarget(this, callback);
    }

    /**
     * 退出页面
     */
    final void exitWithAnimation() {
        // Opens the home tab; the zero transition ids suppress the animation before finishing.
        Navigator.startMainTabById(this, MainActivity.TAB_HOME_INDEX);
        this.overridePendingTransition(0, 0);
        this.finish();
    }

    @OnClick(R.id.imageViewAutoCode)
    void autoCode() {
        try {
            // Acts only while a picture code is active. Loading is switched on here and is
            // switched back off in this method only when an exception is thrown.
            if (null != picDataInfo) {
                setLoadingState(true);
                picDataInfo.setAuthCode("0");
                loginHelper.refreshImageCode(picDataInfo, new RefreshImageCodeCallback(this));
            }
        } catch (Exception e) {
            LoggerHolder.getLogger().error(TAG, e.toString());
            setLoadingState(false);
        }
    }

    @OnClick(R.id.close_img)
    void closeActivity() {
        // Reports RESULT_CANCELED to the caller, the same as the back key in onKeyDown.
        this.setResult(RESULT_CANCELED);
        this.finish();
    }

    @OnClick(R.id.jdapp_forget)
    void forgetPassword() {
        openForgetPassword();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_BIND_PHONE with RESULT_OK puts the returned "phoneNum" extra into the account
        // field and clears the password; any other request code with RESULT_OK and data goes to
        // bindWithToken, and all other results are ignored.
        switch (requestCode) {
            case REQUEST_BIND_PHONE:
                if (resultCode == RESULT_OK && null != data) {
                    String bindPhoneNumber = data.getStringExtra("phoneNum");
                    nameText.setText(bindPhoneNumber);
                    nameText.setSelection(bindPhoneNumber.length());
                    passwordText.setText("");
                }
                break;
            default:
                if (resultCode == RESULT_OK && null != data) {
                    bindWithToken(data);
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must precede setContentView, injection must precede any use of
        // commonRepository, and ButterKnife.bind needs the content view set so the ids can be
        // found.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Failures while getting the helper or setting up views and listeners are logged and
        // swallowed, which can leave the screen only partly set up.
        try {
            loginHelper = ClientUtils.getLoginHelper();
            initViews();
            initListeners();
        } catch (Exception e) {
            AppLog.debug(TAG, e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 监听返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is consumed, not key repeats; it finishes with RESULT_CANCELED
        // like the close button, and every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.setResult(RESULT_CANCELED);
            this.finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.jdapp_tvRegister)
    void registerAccount() {
        PageStats.trackEvent(this, "LOGIN_REG_EVENT");
        // Locale.CHINA sets how %d renders the numeric appid; this page opens through
        // WebViewActivity.start rather than Navigator.
        String url = String.format(Locale.CHINA,
                "https://plogin.m.jd.com/cgi-bin/m/mreg?show_title=0&appid=%d&kpkey=&returnurl=%s",
                364, DoctorHelperApi.H5_CALLBACK_URL);
        WebViewActivity.start(this, new WebDescriptor(url, "注册", false));
    }

    @OnClick(R.id.btn_show_pwd)
    void showPassword() {
        // The check compares the whole input type with the visible-password value that only the
        // else branch sets. Any other starting type from the layout therefore counts as hidden,
        // and the first tap reveals the password.
        if (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD == passwordText.getInputType()) {
            passwordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            showPwd.setImageResource(R.drawable.icon_login_closedeye);
        } else {
            passwordText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            showPwd.setImageResource(R.drawable.icon_login_openedeye);
        }
    }

    @OnClick(R.id.login)
    void toLogin() {
        try {
            PageStats.trackEvent(this, "LOGIN_LOGIN_EVENT");
            // Validation and the network check return before loading is turned on, so those paths
            // leave the button enabled. After that the button is locked, the password hashed, the
            // code copied and the dialog shown, all before the login call.
            if (!validateInput()) {
                return;
            }

            if (!DeviceUtils.isNetworkAvailable(this)) {
                ToastUtils.showToast(this, "网络开小差，请检测当前网络");
                return;
            }

            setLoadingState(true);

            String username = nameText.getText().toString().trim();
            // The password is trimmed and then hashed with MD5.encrypt32, and only the hash is
            // passed to the helper.
            String password = MD5.encrypt32(passwordText.getText().toString().trim());

            if (null != picDataInfo) {
                String autoCode = autoCodeText.getText().toString().trim();
                picDataInfo.setAuthCode(autoCode);
            }

            loadingDialog.show();
            loginHelper.JDLoginWithPassword(username, password, picDataInfo, loginCallback);
        } catch (Exception ex) {
            // An exception re-enables the login button and is logged.
            setLoadingState(false);
            AppLog.debug("LoginActivity", ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Fields are checked in screen order, and the first problem shows a toast and returns false.
     * Values are trimmed, so input of only spaces counts as empty. The code is required only while
     * picDataInfo is set, and the agreement checkbox is checked last.
     */
    private boolean validateInput() {
        String account = nameText.getText().toString().trim();
        if (account.equals("")) {
            ToastUtils.showToast(this, "请输入用户名");
            nameText.setFocusable(true);
            return false;
        }

        String password = passwordText.getText().toString().trim();
        if (password.equals("")) {
            ToastUtils.showToast(this, "请输入密码");
            passwordText.setFocusable(true);
            return false;
        }

        String autoCode = autoCodeText.getText().toString().trim();
        if (picDataInfo != null) {
            if (autoCode.equals("")) {
                ToastUtils.showToast(this, "请输入验证码");
                autoCodeText.setFocusable(true);
                return false;
            }
        }

        if (!acceptAgreementCb.isChecked()) {
            ToastUtils.showToastRes(this, R.string.app_login_tip_accept_agreement);
            acceptAgreementCb.setFocusable(true);
            return false;
        }

        return true;
    }

    /**
     * 显示错误信息
     */
    public void showMessage(String msg) {
        showMessageOnUiThread(msg);
    }

    /**
     * 使用 token 绑定账号登录
     */
    private void bindWithToken(Intent data) {
        // The token comes from the "token" extra of the result Intent, and the outcome of binding
        // and logging in goes to LoginCommonCallback.
        String token = data.getStringExtra("token");
        final LoginCommonCallback commonCallback = new LoginCommonCallback(this);
        loginHelper.bindAccountLogin(token, commonCallback);
    }

    /**
     * 显示 loading 状态
     */
    void setLoadingState(boolean flag) {
        // true locks the login button and shows the inline progress bar, and false reverses both,
        // so taps cannot start a second login while one is pending.
        if (flag) {
            btnLogin.setEnabled(false);
            loginProgressBar.setVisibility(View.VISIBLE);
        } else {
            loginProgressBar.setVisibility(View.GONE);
            btnLogin.setEnabled(true);
        }
    }

    /**
     * 显示通用弹窗
     */
    private void showCommonDialog(Context context, String title, String btn, String action) {
        // A new fragment is made for each call. Its message is the btn argument, OK hands action
        // to LoginButtonClickListener, and cancel goes to DismissDialogClickListener.
        dialogFragment = new CommonDialogFragment();
        dialogFragment.setMessage(btn);
        dialogFragment.setOkButton(new LoginButtonClickListener(this, action), "确定");
        dialogFragment.setCancelButton(new DismissDialogClickListener(this), "取消");
        dialogFragment.show(getFragmentManager(), "common");
    }

    /**
     * 打开网页
     */
    final void openWebPage(String uris, String title) {
        WebDescriptor descriptor = new WebDescriptor(uris, "", false);
        descriptor.setTitle(title);
        Navigator.openWebViewByParams(this, descriptor);
    }

    final String buildTokenUrl(String url, String t) {
        // Example: url "u" and t "abc" give "u?appid=" + ClientUtils.appId +
        // "&token=abc&returnurl=" + the callback URL; t is inserted as given.
        return String.format("%1$s?appid=%2$s&token=%3$s&returnurl=%4$s",
                url, ClientUtils.appId, t, DoctorHelperApi.H5_CALLBACK_URL);
    }

    final void showAlertDialog(Context ctx, String title, String bodyRes, String action1, String action2,
                               String action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(title);
        builder.setMessage(bodyRes);

        builder.setPositiveButton(action1, new FindPwdDialogClickListener(this, action));
        builder.setNegativeButton(action2, new CloseDialogClickListener(this));
        builder.show();
    }

    /**
     * 设置可点击的协议文本
     */
    public void setClickableAgreement(TextView tv, @StringRes int id, ClickableSpan span1, ClickableSpan span2) {
        String text = getString(id);
        SpannableString spannableString = new SpannableString(text);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The first span runs from the first 《 through the first 》 and the second from the last 《
        // through the last 》. For example, in "读《甲》和《乙》" span1 covers 《甲》 and span2 covers 《乙》. A
        // missing bracket gives index -1, which setSpan rejects, and with a single pair both spans
        // cover the same title.
        spannableString
                .setSpan(span1, text.indexOf("《"), text.indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString
                .setSpan(span2, text.lastIndexOf("《"), text.lastIndexOf("》") + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
        tv.setText(builder);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps, and the transparent
        // highlight hides the color shown on press.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
    }

}
