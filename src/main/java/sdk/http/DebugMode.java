package sdk.http;

import android.os.Bundle;
import android.os.Environment;

import java.io.File;

public class DebugMode {
    public static boolean isTestMode;

    /**
     * If the storage check throws, test mode stays off. The flag is overwritten on every call.
     */
    public static void initDebugFlags(Bundle bundle) {
        boolean is_main_debug = false;
        try {
            // test mode is switched on by a marker file on external storage
            is_main_debug = new File(Environment.getExternalStorageDirectory(), "sdktest").exists();
        } catch (Exception e) {
        }
        isTestMode = is_main_debug;
    }
}
