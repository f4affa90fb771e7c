package app.device.uuid.strategy;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

import app.device.uuid.DeviceIdentity;
import app.device.uuid.UuidPrefs;
import app.device.uuid.UuidRequest;
import app.device.uuid.UuidResponse;
import app.device.uuid.UuidStrategy;

/**
 * Last choice, always answers: a uuid made from the device's ids (Android id and the hardware
 * address of its network interfaces), or a random one when the device gives none. It is saved in
 * the preferences and the cache file, so later reads find it there.
 */
public class NetworkStrategy implements UuidStrategy {

    @Override
    public UuidResponse resolve(Chain chain) {
        UuidRequest request = chain.getRequest();
        Context context = request.getContext();
        String seed = deviceSeed(context);
        String uuid = TextUtils.isEmpty(seed)
                ? UUID.randomUUID().toString()
                : UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
        uuid = uuid.replace("-", "");
        UuidPrefs.getPrefs(context).edit().putString(DeviceIdentity.UUID_KEY, uuid).apply();
        CachedStrategy.write(context, uuid);
        UuidResponse response = new UuidResponse(request, false);
        response.uuid = uuid;
        return response;
    }

    private static String deviceSeed(Context context) {
        StringBuilder seed = new StringBuilder();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId) && !androidId.matches("0+")) {
            seed.append(androidId);
        }
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac != null && mac.length > 0 && !"02:00:00:00:00:00".equals(hex(mac))) {
                    seed.append('-').append(hex(mac));
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        return seed.toString();
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) sb.append(':');
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
