package app.download;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * An opened download: its byte stream and its length (-1 when the server did not say).
 */
public class DownloadResponse implements Closeable {

    private final InputStream stream;
    private final long contentLength;

    public DownloadResponse(InputStream stream, long contentLength) {
        this.stream = stream;
        this.contentLength = contentLength;
    }

    public InputStream getStream() {
        return stream;
    }

    public long getContentLength() {
        return contentLength;
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }
}
