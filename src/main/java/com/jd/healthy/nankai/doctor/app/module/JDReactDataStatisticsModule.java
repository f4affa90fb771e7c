package com.jd.healthy.nankai.doctor.app.module;

import android.text.TextUtils;
import android.util.Log;

import app.doctor.util.e_2;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

/**
 * native 侧数据统计埋点
 */
public class JDReactDataStatisticsModule extends ReactContextBaseJavaModule {

    public static final String TAG = "DataStatisticsModule";

    public JDReactDataStatisticsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "DataStatisticsModule";
    }

    @ReactMethod
    public void dataStatisticsEvent(String event, ReadableMap param) {
        if (!TextUtils.isEmpty(event)) {
            if (param == null) {
                Log.e(TAG, "Event ID : " + event);
                e_2.d(getReactApplicationContext().getApplicationContext(), event);
            } else {
                Log.e(TAG, "Event ID : " + event + " | Param : " + param.toString());
                e_2.a(getReactApplicationContext().getApplicationContext(),
                        event, param.toHashMap());
            }
        } else {
            Log.e(TAG, "Event is null");
        }
    }
}
