/*
 * Supplies common request parameters to the network layer by delegation. Device id and version
 * come from DeviceInfo; the useScheduler flag picks whether report strings and cookie headers come
 * from Scheduler and HeaderProvider or from StatisticsReportUtil. Bodies go through
 * RequestBodyWrapper, and both stat callbacks do nothing.
 */
package app.report.params;

import java.util.HashMap;
import java.util.Map;

import app.bridge.base.CommonParams;
import com.jd.healthy.nankai.doctor.app.util.DeviceInfo;

final class ReportParams implements CommonParams {
    @Override
    public boolean isEnabled() {
        // The feature flag reported by this implementation is always off.
        return false;
    }

    @Override
    public String getDeviceId(boolean encrypt) {
        // Both id methods return DeviceInfo.getDeviceId() whatever flag or key is passed.
        return DeviceInfo.getDeviceId();
    }

    @Override
    public String getDeviceIdForKey(String key, boolean toBytes) {
        return DeviceInfo.getDeviceId();
    }

    @Override
    public String getAppVersionName() {
        return DeviceInfo.getAppVersionName();
    }

    @Override
    public String getReportString(String unionwsws, boolean encrypt, boolean isHttps, boolean useScheduler) {
        if(useScheduler) {
            // The scheduler path never receives unionwsws; the other path only checks it for
            // emptiness to set a flag.
            return Scheduler.getReportString(encrypt, isHttps);
        } else {
            return StatisticsReportUtil.getReportStringWithFlag(unionwsws, encrypt, isHttps);
        }
    }

    @Override
    public String wrapBody(String source) {
        return RequestBodyWrapper.wrapBody(source);
    }

    @Override
    public Map<String, String> getCookieHeaders(boolean isHttps, boolean useScheduler) {
        if(useScheduler) {
            return HeaderProvider.getHeaders(isHttps);
        } else {
            // isHttps arrives in StatisticsReportUtil.getCookieHeaders as its encrypt argument, so
            // the login Cookie header is built only for HTTPS requests.
            return StatisticsReportUtil.getCookieHeaders(isHttps);
        }
    }

    @Override
    public void onTlsStat(app.net.tls.TlsStatEntry arg) {

    }

    @Override
    public void onHeaders(HashMap<String, Integer> invalidHeads) {

    }

    @Override
    public Map<String, String> getReportParams(boolean encrypt, boolean useScheduler, boolean isReport) {
        // All three flags are passed through to Scheduler unchanged.
        return Scheduler.getReportParams(encrypt, useScheduler, isReport);
    }
}
