/*
 * Exposes methods that page JavaScript in a WebViewActivity can call. Pages can read the doctor
 * profile as JSON, keep string pairs in a separate preferences file, and ask the host activity to
 * close, return a result or open other app screens. Each call is routed to the activity given at
 * construction, either through Navigator or through the activity's own methods. The stored WebView
 * reference is not used by these methods.
 */
package com.jd.healthy.nankai.doctor.app.login.web;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jd.healthy.nankai.doctor.app.MainActivity;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.api.mine.DocInfoEntity;
import com.jd.healthy.nankai.doctor.app.config.AppConfig;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.util.AppPreferences;
import com.jd.healthy.nankai.doctor.app.util.event.InquireEventType;

public class WebJsBridge {

    /** Values pages keep through getValueFromKey/setKeyValue: a file of their own, apart from the app's settings. */
    private static final String PREFS_NAME = "web_bridge";

    protected WebView webView;
    private WebViewActivity activity;

    public WebJsBridge(WebViewActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }



    @JavascriptInterface
    public String getDoctorInfo(){
        // Falls back to an empty entity when no profile is cached, so the JSON still carries the
        // login pin. When a profile exists, the pin is written into the shared AppConfig.docInfo
        // object itself.
        DocInfoEntity docInfoEntity = AppConfig.docInfo;
        if(docInfoEntity == null){
            docInfoEntity = new DocInfoEntity();
        }
        docInfoEntity.pin = ClientUtils.getLoginHelper().getPin();

        com.google.gson.Gson serializer = new com.google.gson.Gson();

        return serializer.toJson(docInfoEntity);
    }

    @JavascriptInterface
    public String getValueFromKey(String key) {
        // A key that was never set returns an empty string, not null.
        return AppPreferences.getPreferences(activity, PREFS_NAME).getString(key, "");

    }

    @JavascriptInterface
    public void setKeyValue(String key, String value) {
        AppPreferences.getPreferences(activity, PREFS_NAME).edit().putString(key,value).apply();
    }

    @JavascriptInterface
    public void onReportDiagSuccess(){
        // RESULT_OK is set before finishing so that a caller which used startForResult sees
        // success.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @JavascriptInterface
    public void toHome() {
        Navigator.startMainTabById(activity, MainActivity.TAB_HOME_INDEX);
    }

    @JavascriptInterface
    public void toPatientDetail(String patientIdText) {
        // Blank or non-numeric ids such as "12a" are dropped silently, while "42" opens the
        // inquiry history for patient 42.
        if (TextUtils.isEmpty(patientIdText)) {
            return;
        }

        Long patientId = 0L;
        try {
            patientId = Long.valueOf(patientIdText);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        InquireBean bean = new InquireBean();
        bean.setPatientId(patientId);
        Navigator.openInquiryHistory(activity, bean);
    }

    @JavascriptInterface
    public void toClose() {
        activity.finish();
    }

    @JavascriptInterface
    public void toOnlineMedicalVerify(){
        Navigator.openCertifyOnline(activity);
    }

    @JavascriptInterface
    public void reservationCompleted(){
        activity.finish();
    }

    @JavascriptInterface
    public void toOnlineMedicalVerifySuccess(){
        // Opens the success screen with argument 1, posts the event on the default EventBus, then
        // closes this page.
        Navigator.openCertifyPostSuccess(activity, 1);

        de.greenrobot.event.EventBus.getDefault().post(InquireEventType.OnlineMedicalVerifySuccess);
        activity.finish();
    }

    @JavascriptInterface
    public void toHelp(){
        Navigator.openDongdongChat(activity);
    }

    @JavascriptInterface
    public void titleResetForPatient(String title) {

    }

    @JavascriptInterface
    public void shareDoctorAnnualReport(){
        // Only schedules the activity's delayed ScreenshotRunnable, 500 ms after the call.
        activity.applyToolbarState();

    }


}
