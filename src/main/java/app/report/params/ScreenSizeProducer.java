/*
 * Reports screen size as width and height joined by "*", e.g. "1080*2340".
 */
package app.report.params;

import com.jd.healthy.nankai.doctor.app.util.DeviceInfo;

final class ScreenSizeProducer implements Scheduler.IParamProducer {
    @Override
    public String produce() {
        return DeviceInfo.getScreenWidth() + "*" + DeviceInfo.getScreenHeight();
    }
}
