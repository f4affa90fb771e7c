/*
 * Configures an HttpURLConnection for a GET of the request's url and returns it before connecting;
 * the caller opens and reads it.
 */
package app.download;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import app.request.FileDownloadRequest;

/**
 * Opens a download request with HttpURLConnection: GET of the url with the request's headers and
 * timeout.
 */
public class UrlConnectionDownloadClient {

    public HttpURLConnection open(FileDownloadRequest request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        conn.setRequestMethod("GET");
        if (request.getTimeoutMs() > 0) {
            // The same value bounds both connecting and reading; zero or less keeps the
            // connection's defaults.
            conn.setConnectTimeout(request.getTimeoutMs());
            conn.setReadTimeout(request.getTimeoutMs());
        }
        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // setRequestProperty overwrites an earlier value of the same name.
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
        }
        return conn;
    }
}
