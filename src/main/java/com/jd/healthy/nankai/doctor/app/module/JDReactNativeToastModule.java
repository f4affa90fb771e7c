/*
 * Shows Android toasts when JavaScript asks, through the module named "JDReactNativeToastModule".
 * The platform's short and long durations are exported as the constants SHORT and LONG, so
 * JavaScript can pass one back as the duration.
 */
package com.jd.healthy.nankai.doctor.app.module;

import android.content.Context;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.weltetia.common.jdreactFramework.JDReactHelper;

import java.util.Map;

/**
 * native toast 显示
 */
public class JDReactNativeToastModule extends ReactContextBaseJavaModule {

    private static final String DURATION_SHORT_KEY = "SHORT";
    private static final String DURATION_LONG_KEY = "LONG";

    public JDReactNativeToastModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "JDReactNativeToastModule";
    }

    @Override
    public Map<String, Object> getConstants() {
        // The values are the platform's own Toast.LENGTH_SHORT and Toast.LENGTH_LONG, so
        // JavaScript never has to know their numbers.
        final Map<String, Object> constants = new ArrayMap<>();
        constants.put(DURATION_SHORT_KEY, Toast.LENGTH_SHORT);
        constants.put(DURATION_LONG_KEY, Toast.LENGTH_LONG);
        return constants;
    }

    @ReactMethod
    public void show(String message, int duration, int type) {
        // The duration is passed unchanged to Toast.makeText, so it should be one of the exported
        // constants. The type argument is not read.
        Context context = JDReactHelper.newInstance().getApplicationContext();
        Toast.makeText(context, message, duration).show();
    }
}
