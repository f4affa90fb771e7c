/*
 * Reports the app version code from DeviceInfo, converted to a decimal string.
 */
package app.report.params;

import com.jd.healthy.nankai.doctor.app.util.DeviceInfo;

final class BuildNumberProducer implements Scheduler.IParamProducer {
    @Override
    public String produce() {
        return String.valueOf(DeviceInfo.getAppVersionCode());
    }
}
