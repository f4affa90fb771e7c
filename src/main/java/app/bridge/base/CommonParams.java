/*
 * Declares what a report request needs from the host app: whether reporting is on, the device id
 * and app version, the report string, cookie headers and query parameters, and body wrapping, plus
 * callbacks for TLS statistics and invalid headers.
 */
package app.bridge.base;

import java.util.HashMap;
import java.util.Map;

import app.net.tls.TlsStatEntry;

/** The parameters, cookies and body wrapping that go with every report request. */
public interface CommonParams {
    boolean isEnabled();

    String getDeviceId(boolean encrypt);

    String getDeviceIdForKey(String key, boolean toBytes);

    String getAppVersionName();

    String getReportString(String uuid, boolean encrypt, boolean isHttps, boolean useScheduler);

    String wrapBody(String source);

    Map<String, String> getCookieHeaders(boolean isHttps, boolean useScheduler);

    void onTlsStat(TlsStatEntry entry);

    void onHeaders(HashMap<String, Integer> invalidHeads);

    Map<String, String> getReportParams(boolean encrypt, boolean useScheduler, boolean isReport);
}
