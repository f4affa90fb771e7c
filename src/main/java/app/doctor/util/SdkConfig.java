/*
 * Groups three private string constants with static entry points for initializing an SDK with a
 * platform and build flavor, and for switching its debug mode.
 */
package app.doctor.util;

import android.content.Context;

import androidx.annotation.NonNull;

public class SdkConfig {

    private static final String PLATFORM = "ANDROID";
    private static final String BUILD_FLAVOR = "Base";
    private static final String APP_KEY = "YOUR_APP_KEY";

    public static void initSdk(@NonNull Context context, @NonNull String platform, @NonNull String buildFlavor) {
    }

    /**
     * @param debugMode 是否开启调试模式
     */
    public static void setDebugMode(@NonNull Context context, boolean debugMode) {
    }
}
