/*
 * Reports the device id from DeviceInfo as the uuid parameter value.
 */
package app.report.params;

import com.jd.healthy.nankai.doctor.app.util.DeviceInfo;

final class UuidProducer implements Scheduler.IParamProducer {
    @Override
    public String produce() {
        return DeviceInfo.getDeviceId();
    }
}
