package app.camera;

interface CameraProbe {

    /**
     * Returns true if the camera could be opened and previewed, or if the device reports no camera.
     */
    boolean canOpenCamera() throws Throwable;

    /**
     * Runs {@link #canOpenCamera()} on a background thread and reports the result on the main thread.
     */
    void checkAsync(ResultCallback callback) throws Throwable;

}
