/*
 * Preview frame receiver that ignores every frame it is given.
 */
package app.camera;

import android.hardware.Camera;

final class EmptyPreviewCallback implements Camera.PreviewCallback {

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // NO-OP
    }

}
