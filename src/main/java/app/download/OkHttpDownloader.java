/*
 * Downloads a file request through OkHttp. execute calls getClient, which asks the constructor's
 * factory for a client on every call, and runs the request. It then wraps the response body's byte
 * stream and content length in a DownloadResponse.
 */
package app.download;

import android.content.Context;

import app.request.FileDownloadRequest;


import java.io.IOException;

import okhttp3.Response;

public class OkHttpDownloader extends Downloader<OkHttpDownloadClient> {


    public OkHttpDownloader(DownloadClientFactory mClientFactory) {
        super(mClientFactory);
    }

    @Override
    public DownloadResponse execute(Context mContext, FileDownloadRequest mRequest) throws Exception {
        final Response response = getClient().execute(mRequest);
        // A null response is reported as an IOException, so callers see a checked failure instead
        // of a NullPointerException when the body is read.
        if (response == null) {
            throw new IOException("cannot read from null response");
        }
        // contentLength is -1 when the length is unknown, and that value is passed through
        // unchanged.
        return new DownloadResponse(response.body().byteStream(), response.body().contentLength());
    }

    @Override
    public OkHttpDownloadClient getClient() {
        // Passes true to the factory, where HttpUrlDownloader passes false; the cast assumes that
        // call returns an OkHttpDownloadClient.
        return (OkHttpDownloadClient) getFactory().create(true);
    }
}
