/*
 * writeTo wraps OkHttp's sink in a counting ForwardingSink and lets the wrapped body write through
 * it. Each write adds its byteCount to a running total and passes that total to the listener's
 * onProgress, which posts it to the main thread.
 */
package jd.cdyjy.inquire.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps a request body so that every write reports the bytes sent so far to the listener; done is
 * true once all of contentLength is written.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody body;
    private final MainThreadUploadCallback listener;

    public ProgressRequestBody(RequestBody body, MainThreadUploadCallback listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing. A length of -1, meaning unknown, never equals the written
        // count, so done stays false.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // The count grows only after the write succeeds, so bytes whose write fails are
                // never reported.
                super.write(source, byteCount);
                written += byteCount;
                if (listener != null) {
                    listener.onProgress(written, total, written == total);
                }
            }
        });
        body.writeTo(counting);
        // The flush is needed: the buffered wrapper holds the last bytes, and without it they
        // would never reach sink and the final progress call would not happen.
        counting.flush();
    }
}
