/* Stand-in for the push SDK (com.weltetia.jdpush_new / com.jd.push, served by no registry): called members only. */
package com.jd.push.lib.broadcastreceiver;

import android.content.Intent;
import android.text.TextUtils;

import com.jd.push.lib.utils.MixPushSPUtil;
import com.weltetia.jdpush_new.PushIntentService;

/** Hands each push message to the app's receiver (the MixPushMessageReceiver class given to MixPushManager.register). */
public class JDIntentService extends PushIntentService {
    @Override
    protected void onMessage(Intent message) {
        String receiver = String.valueOf(MixPushSPUtil.getInstance().get(this, "mix_jsp_push", ""));
        if (TextUtils.isEmpty(receiver) || message.getExtras() == null) {
            return;
        }
        Intent out = new Intent();
        out.setClassName(this, receiver);
        out.putExtras(message.getExtras());
        sendBroadcast(out);
    }
}
