/* Stand-in for the push SDK (com.weltetia.jdpush_new / com.jd.push, served by no registry): called members only. */
package com.weltetia.jdpush_new.connect;

import android.content.Context;
import android.content.IntentFilter;


import com.weltetia.jdpush_new.PushMessageReceiver;

/**
 * While the push service runs, messages sent to ACTION (the stand-in's message channel) reach the
 * SDK's message receiver.
 */
public class MsgCenterReceiver {
    public static final String ACTION = "com.weltetia.jdpush_new.action.MESSAGE";
    private static final MsgCenterReceiver INSTANCE = new MsgCenterReceiver();
    private PushMessageReceiver receiver;

    public static MsgCenterReceiver getReceiver() {
        return INSTANCE;
    }

    public synchronized void registerBroadcastReceiver(Context context) {
        if (receiver == null) {
            receiver = new PushMessageReceiver();
            context.registerReceiver(receiver, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);
        }
    }

    public synchronized void unregisterReceiver(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
