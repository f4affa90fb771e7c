/*
 * Receives analytics events from JavaScript under the bridge name "DataStatisticsModule" and
 * forwards them to PageStats with the application context. An event with no parameter map goes to
 * PageStats.trackEvent. An event with a map is first copied into a HashMap by toHashMap and then
 * passed to PageStats.normalizeParams. Empty event ids are only logged.
 */
package com.jd.healthy.nankai.doctor.app.module;

import android.text.TextUtils;
import android.util.Log;

import app.doctor.util.PageStats;

import java.util.HashMap;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;

/**
 * native 侧数据统计埋点
 */
public class JDReactDataStatisticsModule extends ReactContextBaseJavaModule {

    /**
     * This is the log tag for every line this module writes, both events and empty ids.
     */
    public static final String TAG = "DataStatisticsModule";

    public JDReactDataStatisticsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // The JavaScript name differs from the class name, so calls from JavaScript must use
        // DataStatisticsModule.
        return "DataStatisticsModule";
    }

    @ReactMethod
    public void dataStatisticsEvent(String event, ReadableMap param) {
        if (!TextUtils.isEmpty(event)) {
            if (param == null) {
                Log.e(TAG, "Event ID : " + event);
                PageStats.trackEvent(getReactApplicationContext().getApplicationContext(), event);
            } else {
                Log.e(TAG, "Event ID : " + event + " | Param : " + param.toString());
                PageStats.normalizeParams(getReactApplicationContext().getApplicationContext(),
                        event, toHashMap(param));
            }
        } else {
            Log.e(TAG, "Event is null");
        }
    }

    /** The map's plain values by key (nested maps and arrays as the bridge hands them). */
    private static HashMap<String, Object> toHashMap(ReadableMap map) {
        HashMap<String, Object> values = new HashMap<>();
        ReadableMapKeySetIterator keys = map.keySetIterator();
        while (keys.hasNextKey()) {
            String key = keys.nextKey();
            // Each value is read with the getter that matches the type the map reports for that
            // key.
            switch (map.getType(key)) {
                case Null:
                    values.put(key, null);
                    break;
                case Boolean:
                    values.put(key, map.getBoolean(key));
                    break;
                case Number:
                    // Bridge numbers arrive as doubles, so an integer 3 sent from JavaScript is
                    // stored as 3.0.
                    values.put(key, map.getDouble(key));
                    break;
                case String:
                    values.put(key, map.getString(key));
                    break;
                case Map:
                    values.put(key, map.getMap(key));
                    break;
                default:
                    // Array is the only type left after the five cases above, so the value is read
                    // as an array.
                    values.put(key, map.getArray(key));
                    break;
            }
        }
        return values;
    }
}
