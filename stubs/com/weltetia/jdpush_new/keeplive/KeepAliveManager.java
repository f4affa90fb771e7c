/* Stand-in for the push SDK (com.weltetia.jdpush_new / com.jd.push, served by no registry): called members only. */
package com.weltetia.jdpush_new.keeplive;

import android.app.Service;
import android.content.Context;

/** Keeps the push service alive through the SDK's job (KeepLiveJobService) while it runs. */
public class KeepAliveManager {
    private static final KeepAliveManager INSTANCE = new KeepAliveManager();

    public static KeepAliveManager getInstance() {
        return INSTANCE;
    }

    public void start(Context context, Service service) {
        KeepLiveJobService.scheduleJob(context);
    }

    public void stop(Context context) {
        KeepLiveJobService.cancelJob(context);
    }
}
