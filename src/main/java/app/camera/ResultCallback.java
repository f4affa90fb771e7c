/*
 * Receives probe outcomes as a result code plus a failure code.
 */
package app.camera;

public interface ResultCallback {

    int STATUS_OK = 0;

    int STATUS_ERROR = 1;

    int STATUS_UNAVAILABLE = 2;

    void onResult(int resultCode, int failCode);

}
