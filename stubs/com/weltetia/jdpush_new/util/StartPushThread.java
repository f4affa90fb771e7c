/* Stand-in for the push SDK (com.weltetia.jdpush_new / com.jd.push, served by no registry): called members only. */
package com.weltetia.jdpush_new.util;

import android.content.Context;
import android.content.Intent;

import com.weltetia.jdpush_new.JDSPushService;

/** Starts the push service. */
public class StartPushThread implements Runnable {
    private final Context context;

    public StartPushThread(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        context.startService(new Intent(context, JDSPushService.class));
    }
}
