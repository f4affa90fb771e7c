/*
 * Exposes native app actions to JavaScript as the bridge module "JDApplicationModule". These cover
 * finishing or backing out of the current activity, opening a patient's chat screen, showing
 * toasts, posting bottom-bar badge changes on EventBus, and searching locally stored chat logs.
 * The activity methods act on the activity currently attached to the React context and do nothing
 * when there is none. Search results come back asynchronously through ChatHistorySubscriber.
 */
package com.jd.healthy.nankai.doctor.app.module;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.jd.healthy.nankai.doctor.app.data.ChatMessageHelper;
import com.jd.healthy.nankai.doctor.app.util.event.PositionEvent;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.ChattingActivity;
import com.weltetia.common.jdreactFramework.JDReactHelper;

import de.greenrobot.event.EventBus;

/**
 * 跳转聊天页面等原生功能
 */
public class JDApplicationModule extends ReactContextBaseJavaModule {

    public JDApplicationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "JDApplicationModule";
    }

    @ReactMethod
    public void finishActivity() {
        // getCurrentActivity may return null when no activity is attached, so every activity call
        // is guarded.
        Activity activity = getCurrentActivity();
        if (activity != null){
            activity.finish();
        }
    }

    @ReactMethod
    public void finishNativeWindow() {
        Activity activity = getCurrentActivity();
        if (activity != null){
            activity.finish();
        }
    }

    @ReactMethod
    public void toastMessage(String message) {
        // The toast uses JDReactHelper's application context rather than an activity, so it does
        // not depend on a current activity.
        Context context = JDReactHelper.newInstance().getApplicationContext();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @ReactMethod
    public void showTabbar() {
    }

    @ReactMethod
    public void hideTabbar() {
    }

    @ReactMethod
    public void onBackPressed() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @ReactMethod
    public void showChatViewWithPatientId(String patientId, String patientName, String extra) {
        Activity activity = getCurrentActivity();
        // Nothing opens for a null or empty patient id. Otherwise the id string is converted to a
        // long for ChattingActivity.startById.
        if (activity != null && !TextUtils.isEmpty(patientId)) {
            ChattingActivity.startById(activity, Long.valueOf(patientId));
        }
    }

    @ReactMethod
    public void showBottomBadgeIconAtIndex(int index) {
        // The first PositionEvent argument is 1 here and 0 in hideBottomBadgeIconAtIndex.
        // Subscribers to PositionEvent decide what the flag and index do.
        EventBus.getDefault().post(new PositionEvent(1, index));
    }

    @ReactMethod
    public void hideBottomBadgeIconAtIndex(int index) {
        EventBus.getDefault().post(new PositionEvent(0, index));
    }

    @ReactMethod
    public void searchChatHistoryWithContent(String keyword, final Callback callback) {
        // The keyword search is called with the arguments 1 and 20. The subscriber later hands the
        // formatted array, or an empty one on error, to the callback.
        ChatMessageHelper.loadLocalChatLogs(keyword, 1, 20)
                .subscribe(new ChatHistorySubscriber(this, callback));
    }

}
