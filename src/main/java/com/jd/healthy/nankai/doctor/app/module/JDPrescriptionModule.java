/*
 * Relays prescription events from JavaScript to native screens over EventBus. A prescription id to
 * reopen becomes a TimestampEvent, and a successful submit becomes a StatusEvent carrying 0.
 */
package com.jd.healthy.nankai.doctor.app.module;

import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.jd.healthy.nankai.doctor.app.util.event.StatusEvent;
import com.jd.healthy.nankai.doctor.app.util.event.TimestampEvent;

import de.greenrobot.event.EventBus;

/**
 * 处方相关回调
 */
public class JDPrescriptionModule extends ReactContextBaseJavaModule {

    public JDPrescriptionModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "JDPrescriptionModule";
    }

    @ReactMethod
    public void reopenPrescription(String prescriptionId) {
        // The id must parse as a decimal long; for example, "1024" posts TimestampEvent(1024).
        // Empty ids are ignored, and an id that fails to parse only prints a stack trace, so
        // nothing is posted.
        if (!TextUtils.isEmpty(prescriptionId)) {
            try {
                long timestamp = Long.parseLong(prescriptionId);
                EventBus.getDefault().post(new TimestampEvent(timestamp));
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    @ReactMethod
    public void submitPrescriptionSuccess() {
        EventBus.getDefault().post(new StatusEvent(0));
    }
}
