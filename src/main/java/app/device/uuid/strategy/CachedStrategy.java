/*
 * Resolves the uuid from a ".device_uuid" file in the app's files directory. A non-empty value
 * that is not all zeros is also written into the uuid preferences and returned marked as cached;
 * otherwise the chain proceeds. write stores a uuid in that file for other strategies.
 */
package app.device.uuid.strategy;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.device.uuid.UuidPrefs;
import app.device.uuid.DeviceIdentity;
import app.device.uuid.UuidRequest;
import app.device.uuid.UuidResponse;
import app.device.uuid.UuidStrategy;

/**
 * Second choice: the uuid cached in a file of the app's storage, which outlives cleared
 * preferences. A hit is copied back into the preferences. Without one, the chain goes on.
 */
public class CachedStrategy implements UuidStrategy {

    static File cacheFile(Context context) {
        return new File(context.getFilesDir(), ".device_uuid");
    }

    static void write(Context context, String uuid) {
        // Overwrites any earlier uuid; an IO failure is only logged, so the caller cannot tell
        // that the write failed.
        try (FileOutputStream out = new FileOutputStream(cacheFile(context))) {
            out.write(uuid.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public UuidResponse resolve(Chain chain) {
        UuidRequest request = chain.getRequest();
        Context context = request.getContext();
        String uuid = null;
        File file = cacheFile(context);
        if (file.isFile()) {
            try {
                // Trimmed so that a trailing newline in the file does not become part of the uuid.
                uuid = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A read failure leaves uuid null, which is treated like a missing file.
        if (TextUtils.isEmpty(uuid) || uuid.matches("0+")) {
            return chain.proceed();
        }
        UuidPrefs.getPrefs(context).edit().putString(DeviceIdentity.UUID_KEY, uuid).apply();
        UuidResponse response = new UuidResponse(request, false);
        response.uuid = uuid;
        response.cached = true;
        return response;
    }
}
