/*
 * Forwards every broadcast it receives, unchanged, to the UiBaseHelper given at construction. Once
 * detach() clears the listener, later broadcasts are silently dropped.
 */
package jd.cdyjy.inquire.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jd.cdyjy.inquire.ui.UiBaseHelper;

public class NotifyReceiver extends BroadcastReceiver {
    private static final String TAG = "BCServiceNotify";
    UiBaseHelper listener;

    public NotifyReceiver(UiBaseHelper listener) {
        this.listener = listener;
    }

    public void detach() {
        this.listener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null)
            listener.onServiceNotify(intent);
    }
}
