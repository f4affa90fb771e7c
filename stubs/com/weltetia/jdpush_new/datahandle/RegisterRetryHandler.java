/* Stand-in for the push SDK (com.weltetia.jdpush_new / com.jd.push, served by no registry): called members only. */
package com.weltetia.jdpush_new.datahandle;

import android.content.Context;

import com.weltetia.jdpush_new.util.StartPushThread;

/** Registers again: starts the push service, which hands the token to the app once more. */
public class RegisterRetryHandler {
    private static final RegisterRetryHandler INSTANCE = new RegisterRetryHandler();

    public static RegisterRetryHandler getInstance() {
        return INSTANCE;
    }

    public void retry(Context context) {
        new StartPushThread(context).run();
    }
}
