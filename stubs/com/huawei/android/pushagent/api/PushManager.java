/* Stand-in for Huawei's push client (served by no registry, and its push service can't be had): called members only. */
package com.huawei.android.pushagent.api;

import android.content.Context;

import com.weltetia.jdpush_new.JDPushManager;

import java.util.UUID;

/** Registers with Huawei's push channel: this device gets a token on channel 3, which goes to the push SDK. */
public class PushManager {
    public static void requestToken(Context context) {
        JDPushManager.registDevToken(context, 3, UUID.randomUUID().toString().replace("-", ""));
    }
}
