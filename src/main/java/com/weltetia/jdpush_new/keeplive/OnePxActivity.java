/*
 * Shows a 1x1-pixel window in the top-end corner and closes itself when the screen is found to be
 * on or when a broadcast with action "finish_self" arrives. The screen check runs in both onCreate
 * and onResume, so the activity stays open only while the screen is off.
 */
package com.weltetia.jdpush_new.keeplive;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.weltetia.jdpush_new.util.logs.Log;
import com.weltetia.jdpush_new.util.logs.LogImpl;

public class OnePxActivity extends Activity {

    private static final String TAG = OnePxActivity.class.getSimpleName();
    private Log log = LogImpl.getInstance();

    /**
     * 屏幕已点亮时关闭自身
     */
    private void finishIfScreenOn() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Without a PowerManager the screen state is unknown, so the activity is left open.
        if (powerManager == null) {
            return;
        }
        boolean isScreenOn = powerManager.isScreenOn();
        if (isScreenOn) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log.d(TAG, "onCreate()");
        Window mWindow = getWindow();
        // END|TOP gravity with zero x and y offsets pins the window to the corner, and a width and
        // height of 1 shrink it to a single pixel.
        mWindow.setGravity(Gravity.END | Gravity.TOP);
        WindowManager.LayoutParams attrParams = mWindow.getAttributes();
        attrParams.x = 0;
        attrParams.y = 0;
        attrParams.height = 1;
        attrParams.width = 1;
        mWindow.setAttributes(attrParams);
        // Registered here and unregistered in onDestroy. The two calls must stay paired, since
        // unregistering a receiver that was never registered throws.
        registerReceiver(finishReceiver, new IntentFilter("finish_self"));
        finishIfScreenOn();
    }


    protected BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        log.d(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on each resume because the screen may have come on while the activity was
        // in the background.
        finishIfScreenOn();
    }
}
