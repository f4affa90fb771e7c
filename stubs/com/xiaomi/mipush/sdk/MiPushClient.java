/* Stand-in for Xiaomi's push client (served by no registry, and its push service can't be had): called members only. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.weltetia.jdpush_new.JDPushManager;

import java.util.UUID;

/** Registers with Xiaomi's push channel: this device gets a token on channel 2, which goes to the push SDK. */
public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        JDPushManager.registDevToken(context, 2, UUID.randomUUID().toString().replace("-", ""));
    }
}
