/*
 * Callback for bytes written so far and for a stop; NO_SIZE is -1.
 */
package sdk.storage;

public interface ProgressListener {
    public static final long NO_SIZE = -1;

    public void onProgress(long bytesWritten);

    public void onStop();
}
