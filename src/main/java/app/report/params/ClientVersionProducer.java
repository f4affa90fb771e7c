/*
 * Reports the app version name from DeviceInfo as a report parameter value.
 */
package app.report.params;

import com.jd.healthy.nankai.doctor.app.util.DeviceInfo;

final class ClientVersionProducer implements Scheduler.IParamProducer {
    @Override
    public String produce() {
        return DeviceInfo.getAppVersionName();
    }
}
