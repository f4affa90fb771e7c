/*
 * Probes the android.hardware.Camera API by opening the default camera, writing its parameters
 * back unchanged and starting a preview; reaching the end of that sequence counts as usable.
 * checkAsync runs the same probe on a CheckThread and delivers the outcome through a Handler bound
 * to the main looper.
 */
package app.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class CameraChecker implements CameraProbe {

    private static final Camera.PreviewCallback previewCallback = new EmptyPreviewCallback();

    /**
     * Held weakly so a probe still running on the background thread does not keep the context
     * alive.
     */
    private WeakReference<Context> contextRef;

    CameraChecker(final Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    @Override
    public void checkAsync(final ResultCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        CheckThread thread = new CheckThread(this, handler, callback);
        thread.start();
    }

    @Override
    public boolean canOpenCamera() throws Throwable {
        Camera camera = null;
        try {
            camera = Camera.open();
            Camera.Parameters os = camera.getParameters();
            camera.setParameters(os);
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            return true;
        } catch (Throwable ignore) {
            Context context = contextRef.get();
            // After a failure, reports true only when the device declares no camera feature. If
            // the context has already been collected, the result is false.
            return (context != null && !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA));
        } finally {
            // Runs on both success and failure, so the camera is released for later callers.
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
            }
        }
    }

}
