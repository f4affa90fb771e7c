/*
 * Contract for handing a file download request, with an Android context, to a receiver.
 */
package app.download;

import android.content.Context;

import app.request.FileDownloadRequest;

public interface DownloadCallback {
    void deliver(Context context, FileDownloadRequest fileDownloadRequest);
}
