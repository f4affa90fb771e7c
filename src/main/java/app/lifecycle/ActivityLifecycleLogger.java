/*
 * Logs each activity lifecycle callback as one debug line, tagged with the activity's class name
 * relative to the app package and naming the event. Every call asks LoggerHolder for the logger,
 * so it uses whichever logger is current at that moment, including one configured after
 * registration.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {

    /**
     * Runs for each creation, whether fresh or a recreation with savedInstanceState; the bundle
     * itself is not logged.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LoggerHolder.getLogger().d(activity.getLocalClassName(), "onActivityCreated");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LoggerHolder.getLogger().d(activity.getLocalClassName(), "onActivityDestroyed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LoggerHolder.getLogger().d(activity.getLocalClassName(), "onActivityPaused");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LoggerHolder.getLogger().d(activity.getLocalClassName(), "onActivityResumed");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LoggerHolder.getLogger().d(activity.getLocalClassName(), "onActivitySaveInstanceState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LoggerHolder.getLogger().d(activity.getLocalClassName(), "onActivityStarted");

    }

    @Override
    public void onActivityStopped(Activity activity) {
        LoggerHolder.getLogger().d(activity.getLocalClassName(), "onActivityStopped");
    }
}
