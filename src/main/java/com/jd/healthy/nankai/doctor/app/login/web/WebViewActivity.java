/*
 * Hosts one web page described by a WebDescriptor passed in the intent extras, setting up the
 * WebView, toolbar menu, share button and the "dh" JavaScript bridge before loading the URL.
 * Creation runs initContent: injection, view binding, reading the descriptor into fields, then
 * setupWebView, which ends by loading the page or showing the network-error view. Page events come
 * back through MyWebChromeClient (progress, title, file picking) and WebViewPageClient, and picked
 * files return through onActivityResult to whichever pending ValueCallback is set. Toolbar menu
 * items call the public to* methods, and a login redirect's token goes to an SMS or
 * account-binding flow depending on loginType.
 */
package com.jd.healthy.nankai.doctor.app.login.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.mine.H5url;
import com.jd.healthy.nankai.doctor.app.config.AppConfig;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.dialog.CustomDialogs;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.ui.BaseSharableActivity;
import com.jd.healthy.nankai.doctor.app.util.AppLog;
import com.jd.healthy.nankai.doctor.app.util.AppPreferences;
import com.jd.healthy.nankai.doctor.app.util.DeviceUtils;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import javax.inject.Inject;

import app.doctor.util.PageStats;

public class WebViewActivity extends BaseSharableActivity implements BaseSharableActivity.ShareDialogInterface {

    /**
     * Ties the image chooser started in openImageChooser back to its result in onActivityResult.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 10000;
    String lastUrl = null;

    String url;
    private String webTitle;
    /**
     * Descriptor read from the intent; toShare reads its share target later.
     */
    private WebDescriptor webDesc;

    String loginType;//TAG_SMS | thirdLogin
    /**
     * Set in initWebDesc. When true, loading goes through a jump-token request instead of calling
     * loadUrl directly.
     */
    private boolean needJumpToken;
    private boolean showToolbar;
    private boolean shareEnabled;
    boolean useWebTitle;
    /**
     * Page name sent to PageStats on pause and resume; once the descriptor is read, it is replaced
     * by the descriptor's description.
     */
    private String titleText = "Web页-未知";
    @Inject
    CommonRepository commonRepository;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.web_layout)
    View mWebLayout;
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.network_error_tips_view)
    View networkError;

    /**
     * Kept so that a second menu tap while a dialog is showing is ignored instead of opening
     * another dialog.
     */
    MaterialDialog agreementDialog;
    MaterialDialog emailDialog;

    MaterialDialog confirmDialog;

    /**
     * Pending callback from the older openFileChooser path; it is cleared after it receives one
     * value.
     */
    private ValueCallback<Uri> uploadMessage;

    /**
     * Forwards page progress and title to the toolbar views, and turns page file-input requests
     * into the image chooser.
     */
    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // WebView progress runs from 0 to 100 and is passed straight to the bar.
            loading.setProgress(newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title is applied only when useWebTitle is false and the toolbar exists; an
            // empty title leaves the current toolbar title unchanged.
            if (!useWebTitle && toolbar != null) {
                if (!TextUtils.isEmpty(title)) {
                    toolbar.setTitle(title);
                    webTitle = title;
                }
            }
        }

        // Legacy file chooser callback
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            uploadMessage = uploadMsg;

            openImageChooser();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that this activity will deliver the result, which
            // handleFileChooserResult does.
            uploadMessageAboveL = filePathCallback;
            openImageChooser();
            return true;
        }
    }

    /**
     * Pending callback from onShowFileChooser; in onActivityResult it takes priority over
     * uploadMessage.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * The token is used only when status is exactly "true". For example, status=true&token=abc
     * logs in with abc, while status=TRUE or a missing token shows the failure toast.
     */
    final void handleLoginRedirect(String url) {
        Uri uri = Uri.parse(url);
        String status = uri.getQueryParameter("status");
        String token = null;
        if (!TextUtils.isEmpty(status) && status.equals("true")) {
            token = uri.getQueryParameter("token");
        }

        if (!TextUtils.isEmpty(token)) {
            loginWithToken(token);
        } else {
            ToastUtils.show(this.getApplication(), "关联帐号失败");
        }
    }


    /**
     * 通过网络监测加载url
     *
     * @param url url地址
     */
    private void loadUrlWithNetworkCheck(String url) {
        // With no network, only the error view is shown; the reload button calls this method again
        // with the same url.
        if (DeviceUtils.isNetworkAvailable(this)) {
            if (needJumpToken) {
                // The target URL is wrapped as H5url JSON and passed to reqJumpToken; the page is
                // not loaded here but left to JumpTokenCallback.
                H5url h5url = new H5url();
                h5url.to = url;

                com.google.gson.Gson serializer = new com.google.gson.Gson();
                String json = serializer.toJson(h5url);
                AppLog.debug(TAG, "h5url = " + json);

                ClientUtils.getLoginHelper().reqJumpToken(json, new JumpTokenCallback(this));
            } else {
                mWebView.loadUrl(url);
            }

            // The error view is hidden as soon as the request or load starts, not when the page
            // finishes.
            networkError.setVisibility(View.GONE);
        } else {
            networkError.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 返回app应用
     *
     * @param from from地址
     */
    private void backToAppWithToken(String from) {
        // In loginWithToken, the value passed here is the redirect token; IgnoreResultCallback
        // receives the result.
        ClientUtils.getLoginHelper().h5BackToApp(from, new IgnoreResultCallback(this));
    }

    final boolean handleCommunicationUrl(String url) {
        //close page
        if (url.toLowerCase().startsWith("regist.openApp.jdMobile://communication".toLowerCase())) {
            finish();
            return true;
        }

        return false;
    }

    /**
     * Returns false if the dial intent cannot be started, so callers can tell whether the URL was
     * handled.
     */
    final boolean callPhone(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    @Override
    public void onShareRequested() {
        // Runs ShareFinishRunnable on the UI thread.
        runOnUiThread(new ShareFinishRunnable(this));
    }

    @Override
    public void prepareContent() {
        // Whole-document drawing lets the page be captured beyond the visible area. It is a
        // process-wide switch that has effect only if set before any WebView is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }

    }

    /**
     * Applies the shared settings: JavaScript, cookies including third-party ones, mixed content
     * in compatibility mode, no file-URL cross access, geolocation with a private database
     * directory, no HTTP cache, and DOM storage, database and a 20 MB app cache.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void configureWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Removes three interface names that some system WebViews add on their own, so pages reach
        // only interfaces added explicitly.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("searchBoxJavaBridge");
        webView.getSettings().setSavePassword(false);

        // Appends the app tokens to the default user agent, giving "<default> jdapp nk_doctor
        // jdDoctor/.1.6", which pages can match to detect this app.
        String uas = webView.getSettings().getUserAgentString();
        String wua = uas + " jdapp" + " nk_doctor" + " jdDoctor/" + ".1.6";
        webView.getSettings().setUserAgentString(wua);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setGeolocationEnabled(true);

        String databasePath = webView.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setGeolocationDatabasePath(databasePath);

        // No HTTP cache is used, so every load goes to the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // support DomStorage
        webView.getSettings().setDomStorageEnabled(true);
        // support Database
        webView.getSettings().setDatabaseEnabled(true);

        // support appCaches
        webView.getSettings().setAppCacheEnabled(true);

        // limit the maximum size of the appCache of the Web Storage API to 20MB
        webView.getSettings().setAppCacheMaxSize(20 * 1024 * 1024);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    }

    public static void start(Context context, WebDescriptor webDesc) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The descriptor travels serialized under "mWebDesc"; a non-empty extra also goes under
        // "GOTO_TARGET".
        intent.putExtra("mWebDesc", webDesc);

        if (webDesc != null && !TextUtils.isEmpty(webDesc.getExtra())) {
            intent.putExtra("GOTO_TARGET", webDesc.getExtra());
        }

        // Starting an activity from a non-Activity context such as the Application needs NEW_TASK,
        // or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Unlike start, this adds no GOTO_TARGET extra; the bridge's onReportDiagSuccess returns
     * RESULT_OK to the caller.
     */
    public static void startForResult(Activity activity, WebDescriptor webDesc, int requestCode) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("mWebDesc", webDesc);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initContent(@Nullable Bundle bundle) {
        DoctorHelperApplication.getAppComponent()
                .plus(new ApiModule()) // apiComponent 依赖 appComponent
                .inject(this);

        // Binding and initWebDesc must run before setupWebView, which reads the bound views and
        // the url and flags that initWebDesc sets.
        ButterKnife.bind(this);
        initWebDesc();
        setupWebView();
    }


    /**
     * URLs containing "annual" get the doctor's platform id as a query and share turned off. For
     * example, ".../annual" becomes ".../annual?doctorId=0" when no profile is cached.
     */
    private WebDescriptor appendDoctorId(WebDescriptor webDesc) {
        String url = webDesc.getUrl();
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("annual")) {
                url = url + "?doctorId=" + (AppConfig.docInfo != null ? AppConfig.docInfo.platformId : 0L);
                webDesc.setUrl(url);
                webDesc.setVisible(false);
            }
        }
        return webDesc;
    }

    private void initWebDesc() {
        // Both start methods always put the mWebDesc extra, so getExtras is non-null for them.
        webDesc = (WebDescriptor) getIntent().getExtras().getSerializable("mWebDesc");
        if (webDesc == null) {
            AppLog.debug(TAG, "mWebDesc is null !");
            finish();
        } else {
            webDesc = appendDoctorId(webDesc);
            url = webDesc.getUrl();
            // Descriptor values are reused for other purposes: title becomes the login type,
            // description the page title, isLoaded the jump-token flag, isEnabled the toolbar
            // flag, isVisible the share flag and isShowTitle useWebTitle.
            loginType = webDesc.getTitle();
            webTitle = webDesc.getDescription();
            titleText = webTitle;
            needJumpToken = webDesc.isLoaded();
            showToolbar = webDesc.isEnabled();
            //显示分享
            shareEnabled = webDesc.isVisible();
            useWebTitle = webDesc.isShowTitle();
        }
    }

    private void setupWebView() {
        configureWebView(mWebView);

        setShareDialogListener(this);

        // Cleared first so navigation taps do nothing while the toolbar is hidden; a listener is
        // set again below when it is shown.
        toolbar.setNavigationOnClickListener(null);

        if (showToolbar) {
            // An exact string match on url picks the menu. Any other URL, a different query
            // included, falls to the default share or top-right menu.
            switch (url) {
                case "https://app.doctor-portal.example/my/income":
                    toolbar.inflateMenu(R.menu.detail_income_topright);
                    toolbar.setBackgroundColor(getResources().getColor(R.color.global_blue));
                    toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
                    break;
                case "https://app.doctor-portal.example/my/income/detail":
                    toolbar.inflateMenu(R.menu.income_detail_topright);
                    break;
                case "https://app.doctor-portal.example/my/terms":
                    toolbar.inflateMenu(R.menu.menu_login_agreement);
                    break;
                case "https://app.doctor-portal.example/my/bankcard?type=1":
                    break;
                default:
                    toolbar.inflateMenu(shareEnabled ? R.menu.webview_share : R.menu.webview_topright);
                    // findViewById returns null when the inflated menu lacks this view, and then
                    // no click listener is set.
                    View shareView = toolbar.findViewById(R.id.iv_share_more);
                    if (shareView != null) {
                        shareView.setOnClickListener(new ShareClickListener(this));
                    }

            }
            toolbar.setNavigationOnClickListener(new BackClickListener(this));
        } else {
            toolbar.setNavigationIcon(null);
        }

        if (!"release".equals("release")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        // Pages reach WebJsBridge under the name dh. Interfaces take effect from the next page
        // load, so this must come before loadUrl.
        mWebView.addJavascriptInterface(new WebJsBridge(this, mWebView), "dh");
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.setWebViewClient(new WebViewPageClient(this));
        try {
            // A jump token is requested ahead of time except on first install, and a missing
            // preference counts as a first install. Any exception is printed and ignored, so the
            // page still loads.
            boolean isFirstInstall = AppPreferences.getGlobalPreferences(DoctorHelperApplication.getApp()).getBoolean("is_first_install", true);
            if (!isFirstInstall) {
                ClientUtils.requestJumpToken(this.getApplication());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadUrlWithNetworkCheck(url);
    }


    /**
     * Offers only openable image content; the pick comes back to onActivityResult under
     * FILE_CHOOSER_REQUEST_CODE.
     */
    private void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "图片选择"), FILE_CHOOSER_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // Returns early when neither callback is pending.
            if (uploadMessage == null && uploadMessageAboveL == null) {
                return;
            }
            // A cancelled pick or an empty intent gives null, which tells the page nothing was
            // chosen.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // When both callbacks are set, the newer one is answered and uploadMessage stays
            // pending.
            if (uploadMessageAboveL != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }

    }

    @Override
    public void onBackPressed() {
        // While the toolbar is hidden, back presses are ignored and the activity stays open.
        if (showToolbar) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else if ("https://app.doctor-portal.example/my/bankcard".equals(url)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mWebView.evaluateJavascript("javascript:showAlertAction()", new BackPressCallback(this));
                } else {
                    toClose(null);
                }
            } else {
                toClose(null);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        //need destroy webview when it is not null
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy; the null check covers a view already
        // cleared by unbind.
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.picker_null;
    }

    @OnClick(R.id.network_error_reload)
    public void onErrorReload() {
        if (!TextUtils.isEmpty(url)) {
            loadUrlWithNetworkCheck(url);
        }
    }

    /**
     * Page tracking is done by hand in onPause and onResume, keyed by titleText.
     */
    @Override
    protected boolean isAnalyticsDisabled() {
        //关闭默认的页面统计
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStats.trackPageEnd(this, titleText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStats.trackPageStart(this, titleText);
    }

    @Override
    protected String getTitleText() {
        // The descriptor's description is shown as the base title only when useWebTitle is set;
        // otherwise it is empty.
        return useWebTitle ? webTitle : "";
    }

    void applyToolbarState() {
        // JavascriptInterface calls arrive off the UI thread; postDelayed runs the screenshot on
        // the UI thread after 500 ms.
        mWebLayout.postDelayed(new ScreenshotRunnable(this), 500L);
    }

    public void toAgreementTips(MenuItem item) {
        AppLog.verbose(TAG, "toAgreementTips");
        PageStats.trackEvent(getApplication(), "AgreementNoticeClick");
        // Repeat taps are ignored while the dialog is still showing.
        if (agreementDialog != null && agreementDialog.isShowing()) {
            return;
        }
        agreementDialog = CustomDialogs.createConfirmDialog(this, "温馨提示", "若您对服务协议内容有任何问题意见或建议，请邮件至service@doctor.example与我们联系", "", "确定", null, new DismissClickListener(this));

        agreementDialog.setCancelable(true);
        agreementDialog.show();

    }

    public void toClose(MenuItem item) {
        // Finishes, then asks Navigator for the next target with no extra target.
        finish();
        Navigator.startNextTarget(this, null);
    }

    public void toDetail(MenuItem item) {
        Navigator.openIncomeDetailPage(this);
    }

    public void toDownLoadAgreement(MenuItem item) {
        AppLog.verbose(TAG, "toDownLoadAgreement");
        PageStats.trackEvent(getApplication(), "AgreementDownloadClick");
        if (emailDialog != null && emailDialog.isShowing()) {
            return;
        }
        // The entered address goes to SendMailClickListener and CustomInputCallback; repeat taps
        // are guarded the same way as the agreement dialog.
        emailDialog = CustomDialogs.createInputDialog(this, "输入邮箱账号", "我们会把协议发送至这个邮箱，\n请保证邮箱账号真实有效", "请输入您接收协议的邮箱", null, "确定", null, new SendMailClickListener(this), new CustomInputCallback(this));

        emailDialog.setCancelable(true);
        emailDialog.show();
    }

    public void toHelp(MenuItem item) {
        Navigator.openDongdongChat(this);
    }


    public void toShare(MenuItem item) {
        PageStats.trackEvent(getApplication(), "EventPage_Share_Click");
        // Without ShareData in the descriptor, the current page URL and title are shared with a
        // fixed description and no image.
        ShareData share = webDesc.getTarget();
        if (share == null) {
            share = new ShareData(mWebView.getUrl(), mWebView.getTitle(), "帮您玩转云诊助手，速来查看~", null);
        }
        // With no image URL, the app icon bitmap is shared; otherwise the panel loads the image
        // from its URL.
        if (TextUtils.isEmpty(share.imageUrl)) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
            showSharePanelWithLoading(share.url, share.title, share.description, bitmap);

        } else {
            showSharePanelWithLoadingFrame(share.url, share.title, share.description, share.getImageUrl());
        }

        // Logged under the Flash_Screen_Click event with the shared title as the value.
        PageStats.logEvent(getApplication(), "Flash_Screen_Click", share.title);

    }

    public void toTips(MenuItem item) {
        Navigator.openIncomeDetail(this);
    }

    private void bindAccount(String pin_token) {
        ClientUtils.getLoginHelper().bindAccountLogin(pin_token, new IgnoreResultCallbackAlt(this));
    }

    private void loginWithToken(String token) {
        try {
            // "TAG_SMS" matches case-insensitively and "thirdLogin" only exactly; any other login
            // type does nothing with the token.
            if ("TAG_SMS".equalsIgnoreCase(loginType)) {
                backToAppWithToken(token);
            } else if ("thirdLogin".equals(loginType)) {
                bindAccount(token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 5.0以上
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // Ignores other request codes and runs only when the newer callback is pending.
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || uploadMessageAboveL == null)
            return;

        Uri[] results = null;

        //Check if response is positive
        if (resultCode == Activity.RESULT_OK) {

            if (intent != null) {
                //Single File Uri
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();

                //Multiple File Uri
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        // The callback is answered, even with null, and then cleared; an unanswered callback would
        // block later file picks from the page.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;

    }

    void shareWithBitmap(Bitmap bitmap) {
        // Passes mode 2, the WebView and the bitmap, with the three text arguments null.
        showSharePanelWithDismiss(2, mWebView, null, null, null, bitmap);
    }


}
