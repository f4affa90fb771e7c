/*
 * Reports the Android release string with every space removed; unlike StatisticsReportUtil, no
 * length cap is applied.
 */
package app.report.params;

import android.os.Build;
import android.text.TextUtils;

final class OsVersionProducer implements Scheduler.IParamProducer {
    @Override
    public String produce() {
        String osVersion = Build.VERSION.RELEASE;
        // Null or empty releases skip the replace and are returned unchanged.
        if (!TextUtils.isEmpty(osVersion)) {
            osVersion = osVersion.replaceAll(" ", "");
        }
        return osVersion;
    }
}
