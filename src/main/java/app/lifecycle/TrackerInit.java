/*
 * Configures the logger, then registers ActivityLifecycleLogger for all activity events; always
 * returns true.
 */
package app.lifecycle;

import android.app.Application;

public class TrackerInit {
    public static boolean init(Application application, boolean debug) {
        LoggerHolder.configure(debug);

        application.registerActivityLifecycleCallbacks(new ActivityLifecycleLogger());

        return true;
    }
}
