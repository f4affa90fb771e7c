/*
 * Reports the Android SDK level as a decimal string.
 */
package app.report.params;

import android.os.Build;

final class SdkVersionProducer implements Scheduler.IParamProducer {
    @Override
    public String produce() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}
