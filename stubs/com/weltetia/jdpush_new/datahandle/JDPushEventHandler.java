/* Stand-in for the push SDK (com.weltetia.jdpush_new / com.jd.push, served by no registry): called members only. */
package com.weltetia.jdpush_new.datahandle;

import android.content.Context;
import android.content.Intent;

import com.weltetia.jdpush_new.PushMessageReceiver;
import com.weltetia.jdpush_new.util.CommonUtil;

/**
 * Events of the push service. Event 6 (the service started) registers this device: its token goes
 * to the SDK's message receiver as a token message (type 5), and from there to the app.
 */
public class JDPushEventHandler {
    public static final String EXTRA_TYPE = "bc_push_app_action_type";
    public static final String EXTRA_MODLE = "bc_push_app_action_modle";
    public static final String EXTRA_MSG = "bc_push_app_action_msg";
    private static final JDPushEventHandler INSTANCE = new JDPushEventHandler();
    private boolean registered;

    public static JDPushEventHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void register() {
        registered = true;
    }

    public synchronized void unregister() {
        registered = false;
    }

    public void sentCustomerEvent(int event, Context context) {
        if (!registered || event != 6) {
            return;
        }
        Intent intent = new Intent(context, PushMessageReceiver.class);
        intent.putExtra(EXTRA_TYPE, 5);
        intent.putExtra(EXTRA_MODLE, 0);
        intent.putExtra(EXTRA_MSG, CommonUtil.getDeviceToken(context));
        context.sendBroadcast(intent);
    }
}
