/* Stand-in for the statistics SDK (com.jd.stat / analytics, served by no registry; its report server can't be had): called members only. */
package com.jd.stat.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Follows the app's activities: the one in front, if any. */
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final ActivityCallbacks INSTANCE = new ActivityCallbacks();
    private WeakReference<Activity> front = new WeakReference<>(null);

    public static ActivityCallbacks getInstance() {
        return INSTANCE;
    }

    public Activity getFrontActivity() {
        return front.get();
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityResumed(Activity activity) { front = new WeakReference<>(activity); }
    @Override public void onActivityPaused(Activity activity) {
        if (front.get() == activity) {
            front = new WeakReference<>(null);
        }
    }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
