/*
 * Schedules a job under id 1 that checks on each run whether JDSPushService is running and starts
 * it if not. scheduleJob sets the job up and cancelJob removes it, both by the same fixed id 1.
 * onStartJob does the check on a new thread and then calls jobFinished, so the system holds the
 * job active until that thread ends.
 */
package com.weltetia.jdpush_new.keeplive;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.annotation.RequiresApi;

import com.weltetia.jdpush_new.JDSPushService;
import com.weltetia.jdpush_new.util.CommonUtil;
import com.weltetia.jdpush_new.util.DateUtils;
import com.weltetia.jdpush_new.util.logs.LogImpl;

/**
 * 像外拉起JDSPushService服务
 *
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class KeepLiveJobService extends JobService {
    private static final String TAG = KeepLiveJobService.class.getSimpleName();

    public static void scheduleJob(Context context) {

        JobScheduler mJss = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (mJss != null) {
            // Drops any job already under id 1 so the settings below replace it, and repeated
            // calls to scheduleJob leave a single job.
            mJss.cancel(1);
            JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(context, KeepLiveJobService.class));
            // On Android 7.0 and later the job is one-shot: it waits exactly 1800 * 1000 =
            // 1,800,000 ms (30 minutes), needs any network, and is renewed through jobFinished in
            // onStartJob. Earlier versions get a plain 30-minute periodic job.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .setMinimumLatency(1800 * 1000)
                        .setOverrideDeadline(1800 * 1000);
            } else {
                builder.setPeriodic(1800 * 1000);
            }
            // Retries start 30 seconds apart and grow linearly. setPersisted keeps the job across
            // reboots, which the platform allows only when the app holds the boot-completed
            // permission.
            builder.setBackoffCriteria(30 * 1000, JobInfo.BACKOFF_POLICY_LINEAR).setPersisted(true);
            mJss.schedule(builder.build());
        }

    }

    public static void cancelJob(Context context) {
        try {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (scheduler != null) {
                scheduler.cancel(1);
            }
        } catch (Exception e) {
            // A failure to reach the scheduler is only logged, so callers never get an exception
            // from this method.
            LogImpl.getInstance().e(TAG, e.toString());
        }

    }

    @Override
    public boolean onStartJob(JobParameters params) {
        LogImpl.getInstance().d(TAG, "onStartJob()," + DateUtils.currentTime());

        new Thread(new Runnable() {
            @Override
            public void run() {
                Context context = getApplicationContext();
                if (!CommonUtil.isServiceRunning(context, JDSPushService.class)) {
                    Intent intentPush = new Intent(context, JDSPushService.class);
                    context.startService(intentPush);
                    LogImpl.getInstance().d(TAG, "job service start jd push .");
                } else {
                    LogImpl.getInstance().d(TAG, "jd push service is running .");
                }

                // 7.0及以上请求重新调度
                jobFinished(params, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? true : false);
            }
        }).start();
        // Returning true tells the system the work goes on in the thread above, and the job stays
        // active until that thread calls jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        LogImpl.getInstance().e(TAG, "onStopJob()," + DateUtils.currentTime());
        // Returning false means the system does not reschedule a run that it stops before
        // jobFinished is called.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When started through startService rather than by the scheduler, the service is not
        // recreated after being killed.
        return START_NOT_STICKY;
    }
}
