/*
 * Counts the bytes read through the wrapped source and reports the running total to the body's
 * listener after each read.
 */
package jd.cdyjy.inquire.download2;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import java.io.IOException;

class ProgressSource extends ForwardingSource {

    final ProgressResponseBody responseBody ;

    long bytesRead = 0;


    ProgressSource(ProgressResponseBody responseBody, Source delegate) {
        super(delegate);
        this.responseBody = responseBody;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesReadCount = super.read(sink, byteCount);
        // 读到的字节数不为-1，则表示读到了数据
        bytesRead += bytesReadCount != -1?bytesReadCount:0;
        // 回调给外界
        responseBody.listener.onProgress(bytesRead, responseBody.body.contentLength(), bytesReadCount == -1);
        return bytesReadCount;
    }
}
