/* Stand-in for Meizu's push client (served by no registry, and its push service can't be had): called members only. */
package com.meizu.cloud.pushsdk;

import android.content.Context;

import com.weltetia.jdpush_new.JDPushManager;

import java.util.UUID;

/** Registers with Meizu's push channel: this device gets a token on channel 4, which goes to the push SDK. */
public class PushManager {
    public static void register(Context context, String appId, String appKey) {
        JDPushManager.registDevToken(context, 4, UUID.randomUUID().toString().replace("-", ""));
    }
}
