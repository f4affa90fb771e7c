/*
 * Produces a JSON string holding two device identifiers, the LogoManager logo under "devicefinger"
 * and the DeviceFingerprint value under "jmafinger". It also starts background initialization for
 * both sources.
 */
package jd.cdyjy.inquire.util;

import android.content.Context;

import analytics.StatBaseData;
import analytics.StatInitializer;
import analytics.device.DeviceFingerprint;

import com.jd.sec.LogoManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合并设备指纹和jma设备指纹
 *
 * @see com.jd.sec.LogoManager
 */
public final class DeviceFingerUtils {

    public static String getMergeLogo(Context context) {
        String deviceLogo = LogoManager.getInstance(context).getLogo();
        String jmaLogo = DeviceFingerprint.getFingerprint(context);

        JSONObject jsonObject = new JSONObject();

        try {
            // With org.json, putting a null value removes the key, so a missing identifier leaves
            // its field out; a JSONException is printed and the object built so far is returned.
            jsonObject.put("devicefinger", deviceLogo);
            jsonObject.put("jmafinger", jmaLogo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    public static void initAsync(Context context) {
        // Defaults to the ServerLocation.CHA location.
        initAsync(context, LogoManager.ServerLocation.CHA);
    }

    public static void initAsync(Context context, LogoManager.ServerLocation location) {
        LogoManager.getInstance(context).initInBackground(location);
        // Registers analytics with fixed builder values, debug mode on and both trailing flags
        // false.
        StatInitializer.init(
                context,
                new StatBaseData.TrackBaseDataBuilder()
                        .setChannel("partner")
                        .setUniqueId("devicecode")
                        .setSdkVersion("subunionId")
                        .setAppKey("unionId")
                        .setDeviceType("pin")
                        .setDebug(true)
                        .build(),
                false,
                false);
    }
}
