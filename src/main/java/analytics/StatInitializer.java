/*
 * Runs the one-time SDK startup. It wires the context, debug flags, stored config and lifecycle
 * callbacks, then starts reporting, remote config, sessions and common utilities.
 */
package analytics;

import android.content.Context;

import com.jd.stat.common.ActivityCallbacks;
import com.jd.stat.common.CommonUtils;
import com.jd.stat.common.LogUtils;
import com.jd.stat.common.ReportManager;

import net.jalvovia.HttpConfig;

/**
 * 负责 SDK 初始化
 */
public class StatInitializer {
    private static boolean initialized;

    public static synchronized void init(Context context, StatBaseData config, boolean httpDebug, boolean sdkDebug) {
        // The flag is set before any step runs, so a call that throws partway through is not
        // repeated by a later init.
        if (!initialized) {
            initialized = true;
            StatGlobals.setContext(context);
            HttpConfig.setEnabled(httpDebug);
            LogUtils.setEnabled(httpDebug);
            StatGlobals.setDebug(sdkDebug);
            StatGlobals.setConfig(config);
            ActivityCallbacks activityCallbacks = ActivityCallbacks.getInstance();
            if (StatGlobals.application != null) {
                StatGlobals.application.registerActivityLifecycleCallbacks(activityCallbacks);
            }
            ReportManager.getInstance().init(context);
            // Remote config is enabled only when a config is given and its debug flag is true.
            RemoteConfigManager.getInstance().setEnabled(null != config && config.isDebug());
            SessionInitializer.init(context);
            CommonUtils.init(context);
        }
    }
}
