package jd.cdyjy.jimcore.core.tcp.core;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * A mobile data connection that comes up starts the core's network-change collector (1176).
 */
public class PhoneStateChangeListener extends PhoneStateListener {
    private final AbstractNotificationService mService;

    public PhoneStateChangeListener(AbstractNotificationService service) {
        mService = service;
    }

    @Override
    public void onDataConnectionStateChanged(int state) {
        if (state == TelephonyManager.DATA_CONNECTED) {
            mService.sendHandlerMessage(1176);
        }
    }
}
