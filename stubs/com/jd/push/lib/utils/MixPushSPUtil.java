/* Stand-in for the push SDK (com.weltetia.jdpush_new / com.jd.push, served by no registry): called members only. */
package com.jd.push.lib.utils;

import com.weltetia.jdpush_new.util.PushSPUtil;

/** The mixed-push layer's preferences (the app's message receiver class under "mix_jsp_push"). */
public class MixPushSPUtil extends PushSPUtil {
    private static final MixPushSPUtil INSTANCE = new MixPushSPUtil();

    private MixPushSPUtil() {
        super("mix_jdpush_sp");
    }

    public static MixPushSPUtil getInstance() {
        return INSTANCE;
    }
}
