package app.image;

/**
 * Receives the downloaded file of a loadTransformed request: onResult with the File, then
 * onComplete whether or not the download succeeded.
 */
public interface FileCallback {

    void onResult(Object data);

    void onComplete();
}
