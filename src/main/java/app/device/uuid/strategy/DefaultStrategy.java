/*
 * Returns the uuid stored in the uuid preferences under DeviceIdentity.UUID_KEY, and hands over to
 * the next strategy when that value is missing, empty or made only of zeros.
 */
package app.device.uuid.strategy;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.device.uuid.DeviceIdentity;
import app.device.uuid.UuidPrefs;
import app.device.uuid.UuidRequest;
import app.device.uuid.UuidResponse;
import app.device.uuid.UuidStrategy;

/**
 * First choice: the uuid saved in the app's preferences. Without one, the chain goes on.
 */
public class DefaultStrategy implements UuidStrategy {

    @Override
    public UuidResponse resolve(Chain chain) {
        UuidRequest request = chain.getRequest();
        SharedPreferences prefs = UuidPrefs.getPrefs(request.getContext());
        String uuid = prefs.getString(DeviceIdentity.UUID_KEY, null);
        // All-zero values such as "0000" count as missing.
        if (TextUtils.isEmpty(uuid) || uuid.matches("0+")) {
            return chain.proceed();
        }
        UuidResponse response = new UuidResponse(request, true);
        response.uuid = uuid;
        return response;
    }
}
