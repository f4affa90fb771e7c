/*
 * Checks that the report-parameter provider built by ProviderFactory puts device and client fields
 * into a map and into a query-style string. It also checks that the provider builds a Cookie
 * header from the signed-in session and wraps a request body as a URL-encoded form field. One
 * provider instance serves all three tests. The cookie test signs a doctor in through TestServers
 * first and clears the static login helper afterward.
 */
package app.report.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.bridge.base.CommonParams;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.util.DeviceInfo;
import com.jd.healthy.nankai.doctor.testing.TestServers;
import jd.wjlogin_sdk.common.WJLoginHelper;

@RunWith(RobolectricTestRunner.class)
public class ReportParamsTest {
    private final CommonParams params = ProviderFactory.createReportParams();

    @Test
    public void reportParametersAreAssembledForARequest() {
        // Expected values are read from the same DeviceInfo and Build sources the provider uses,
        // so the checks hold on any emulated device; screen is width and height joined by '*'.
        Map<String, String> map = params.getReportParams(false, true, true);
        assertEquals("android", map.get("client"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), map.get("sdkVersion"));
        assertEquals(DeviceInfo.getScreenWidth() + "*" + DeviceInfo.getScreenHeight(), map.get("screen"));
        assertEquals(DeviceInfo.getDeviceId(), map.get("uuid"));
        assertEquals("0", map.get("harmonyOs"));
        assertEquals("", map.get("partner"));

        // With all three flags as here, the string opens with '&clientVersion=' rather than '?',
        // and ends with an empty ext field.
        String scheduled = params.getReportString("u1", false, true, true);
        assertTrue(scheduled, scheduled.startsWith("&clientVersion=" + DeviceInfo.getAppVersionName() + "&build="));
        assertTrue(scheduled, scheduled.endsWith("&harmonyOs=0&ext="));

        // Only the last flag differs here; the client, brand, model, sdkVersion and networkType
        // fields are matched with contains because other fields sit between them.
        String cached = params.getReportString("u1", false, true, false);
        assertTrue(cached, cached.contains("&client=android&d_brand=" + Build.BRAND + "&d_model=" + Build.MODEL));
        assertTrue(cached, cached.contains("&sdkVersion=" + Build.VERSION.SDK_INT + "&lang="));
        assertTrue(cached, cached.contains("&networkType="));
    }

    @Test
    public void cookieCarriesTheSignedInUserOnlyOverHttps() {
        TestServers.signInDoctor("doctor 1");
        WJLoginHelper helper = ClientUtils.getLoginHelper();

        // The pin is form-encoded, so the space in "doctor 1" becomes '+'; wskey carries the login
        // helper's A2 value.
        assertEquals("pin=doctor+1;wskey=" + helper.getA2(), params.getCookieHeaders(true, false).get("Cookie"));
        // For a first argument of true, the second flag leaves the header map unchanged.
        assertEquals(params.getCookieHeaders(true, false), params.getCookieHeaders(true, true));
        // With the first flag false no Cookie entry is produced at all, so the map is empty.
        assertTrue(params.getCookieHeaders(false, false).isEmpty());
        helper.clearLocalOnlineState(); // the helper is static: leave no session to later tests
    }

    @Test
    public void bodyIsWrappedAsAnEncodedFormField() {
        // The JSON is form-encoded: braces, quotes and the colon become %XX escapes, and the space
        // becomes '+'.
        assertEquals("body=%7B%22a%22%3A%221+2%22%7D", params.wrapBody("{\"a\":\"1 2\"}"));
        // An empty body gives an empty string, not a bare "body=".
        assertEquals("", params.wrapBody(""));
    }
}
