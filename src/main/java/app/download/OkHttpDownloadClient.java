/*
 * Builds a GET for the request's url, sends it synchronously on the calling thread and returns the
 * open response; the caller owns that response and must close it.
 */
package app.download;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.request.FileDownloadRequest;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a download request over OkHttp: GET of the url with the request's headers and timeout.
 */
public class OkHttpDownloadClient {

    private final OkHttpClient client;

    public OkHttpDownloadClient(OkHttpClient client) {
        this.client = client;
    }

    /** The response of a 2xx answer; other statuses throw. */
    public Response execute(FileDownloadRequest request) throws IOException {
        Request.Builder builder = new Request.Builder().url(request.getUrl());
        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // header replaces any earlier value of the same name, so each name is sent once.
                builder.header(e.getKey(), e.getValue());
            }
        }
        OkHttpClient c = client;
        if (request.getTimeoutMs() > 0) {
            // A positive timeout gets a derived client with only the read timeout changed; it
            // shares the base client's connection pool and dispatcher.
            c = client.newBuilder().readTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS).build();
        }
        Response response = c.newCall(builder.build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("download failed, code " + response.code());
        }
        return response;
    }
}
