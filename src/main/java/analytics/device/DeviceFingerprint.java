/*
 * Hashes the device's Android id, brand, model, manufacturer, build fingerprint and the app's
 * package name, joined by "|", with SHA-256 into a 64-character lower-case hex string; any failure
 * gives null instead.
 */
package analytics.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The statistics fingerprint of this device: SHA-256 (hex) of its Android id and build facts. */
public final class DeviceFingerprint {
    private DeviceFingerprint() {
    }

    public static String getFingerprint(Context context) {
        // A null id still hashes, as the text "null" in the joined facts.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String facts = androidId + "|" + Build.BRAND + "|" + Build.MODEL + "|" + Build.MANUFACTURER + "|"
                + Build.FINGERPRINT + "|" + context.getPackageName();
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(facts.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
