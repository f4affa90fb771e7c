/* Stand-in for the push SDK (com.weltetia.jdpush_new / com.jd.push, served by no registry): called members only. */
package com.weltetia.jdpush_new;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The app's push service: messages the SDK's receiver queued are handed to onMessage, in order,
 * each time the service is started.
 */
public abstract class PushIntentService extends Service {
    private static final ConcurrentLinkedQueue<PushMessageJob> JOBS = new ConcurrentLinkedQueue<>();

    /** One message received by the SDK's receiver. */
    public static class PushMessageJob {
        final PushMessageReceiver receiver;
        final Intent intent;

        public PushMessageJob(PushMessageReceiver receiver, Intent intent) {
            this.receiver = receiver;
            this.intent = intent;
        }
    }

    public static void addJob(PushMessageJob job) {
        JOBS.add(job);
    }

    protected abstract void onMessage(Intent message);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        for (PushMessageJob job; (job = JOBS.poll()) != null; ) {
            onMessage(job.intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
