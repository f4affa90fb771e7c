package jd.cdyjy.jimcore.core.tcp.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import jd.cdyjy.jimcore.core.ipc_global.CoreState;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.NetworkUtils;

/**
 * The core service's system broadcasts: a network that comes up starts the network-change
 * collector (1176), a clock change asks the server's time again, screen on and off are noted for
 * the relogin back-off.
 */
public class BroadcastReceiverCenter extends BroadcastReceiver {
    private static final String TAG = "BroadcastReceiverCenter";
    private final AbstractNotificationService mService;

    public BroadcastReceiverCenter(AbstractNotificationService service) {
        mService = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) return;
        LogUtils.d(TAG, "onReceive " + action);
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                mService.sendHandlerMessage(1176);
            }
        } else if (Intent.ACTION_TIME_CHANGED.equals(action)
                || Intent.ACTION_DATE_CHANGED.equals(action)
                || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
            mService.onBroadcastTimeChanged();
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            CoreState.mWasScreenOn = true;
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            CoreState.mWasScreenOn = false;
        }
    }
}
