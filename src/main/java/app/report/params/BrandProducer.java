/*
 * Reports the device brand from DeviceInfo as a report parameter value.
 */
package app.report.params;

import com.jd.healthy.nankai.doctor.app.util.DeviceInfo;

final class BrandProducer implements Scheduler.IParamProducer {
    @Override
    public String produce() {
        return DeviceInfo.getDeviceBrand();
    }
}
