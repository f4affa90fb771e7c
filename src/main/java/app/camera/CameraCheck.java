/*
 * Decides whether the camera can be used. Below API 21 both methods report success without
 * touching the camera. Otherwise the work goes to CameraChecker, either asynchronously through the
 * callback or synchronously as a return value. Any Throwable from building or starting the probe
 * becomes an error result or false.
 */
package app.camera;

import android.content.Context;
import android.os.Build;

public class CameraCheck {

    public static void checkAsync(final Context context, final ResultCallback callback) {
        if (Build.VERSION.SDK_INT < 21) {
            callback.onResult(ResultCallback.STATUS_OK, 0);
            return;
        }
        try {
            CameraChecker prober = new CameraChecker(context);
            prober.checkAsync(callback);
        } catch (Throwable e) {
            // Uses the same codes as ErrorRunnable: resultCode -1 with STATUS_ERROR as the
            // failCode.
            callback.onResult(-1, ResultCallback.STATUS_ERROR);
        }
    }

    public static boolean hasCamera(final Context context) {

        if (Build.VERSION.SDK_INT < 21) {
            return true;
        }

        try {
            return probeCamera(context);
        } catch (Throwable e) {
            return false;
        }
    }

    private static boolean probeCamera(final Context context) throws Throwable {
        CameraChecker prober = new CameraChecker(context);
        return prober.canOpenCamera();
    }

}
