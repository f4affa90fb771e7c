/*
 * Downloads a file request over HttpURLConnection. execute calls getClient, which asks the factory
 * given to the constructor for a client on every call, and opens a connection for the request. It
 * then wraps the connection's input stream and content length in a DownloadResponse.
 */
package app.download;

import android.content.Context;

import app.request.FileDownloadRequest;


import java.io.IOException;
import java.net.HttpURLConnection;

public class HttpUrlDownloader extends Downloader<UrlConnectionDownloadClient> {

    public HttpUrlDownloader(DownloadClientFactory mClientFactory) {
        super(mClientFactory);
    }

    @Override
    public DownloadResponse execute(Context mContext, FileDownloadRequest mRequest) throws Exception {
        final HttpURLConnection conn = getClient().open(mRequest);
        // A null connection becomes an IOException, so callers get a checked failure rather than a
        // NullPointerException on the next line.
        if (conn == null) {
            throw new IOException("cannot read from null conn");
        }
        // getContentLength returns -1 when the server sends no length, so the response length can
        // be -1.
        return new DownloadResponse(conn.getInputStream(), conn.getContentLength());
    }

    @Override
    public UrlConnectionDownloadClient getClient() {
        // Passes false to the factory, where OkHttpDownloader passes true; the cast assumes that
        // call returns an UrlConnectionDownloadClient.
        return (UrlConnectionDownloadClient) getFactory().create(false);
    }
}
