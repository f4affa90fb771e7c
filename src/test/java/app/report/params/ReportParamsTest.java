package app.report.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import com.jd.healthy.nankai.doctor.app.util.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
public class ReportParamsTest {

    @Test
    public void reportParametersAreAssembledForARequest() {
        Map<String, String> params = Scheduler.getReportParams(false, true, true);
        assertEquals("android", params.get("client"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), params.get("sdkVersion"));
        assertEquals(DeviceInfo.getScreenWidth() + "*" + DeviceInfo.getScreenHeight(), params.get("screen"));
        assertEquals(DeviceInfo.getDeviceId(), params.get("uuid"));
        assertEquals("0", params.get("harmonyOs"));
        assertEquals("", params.get("partner"));

        String report = Scheduler.getReportString(false, true);
        assertTrue(report, report.startsWith("&clientVersion=" + DeviceInfo.getAppVersionName() + "&build="));
        assertTrue(report, report.contains("&client=android&d_brand=" + Build.BRAND + "&d_model=" + Build.MODEL));
        assertTrue(report, report.endsWith("&harmonyOs=0&ext="));
    }

    @Test
    public void bodyIsWrappedAsAnEncodedFormField() {
        assertEquals("body=%7B%22a%22%3A%221+2%22%7D", RequestBodyWrapper.wrapBody("{\"a\":\"1 2\"}"));
        assertEquals("", RequestBodyWrapper.wrapBody(""));
    }
}
