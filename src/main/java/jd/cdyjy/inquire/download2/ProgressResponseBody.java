/*
 * Response body wrapper that reports download progress as it is read. Length and type come from
 * the wrapped body, and its source is routed through a ProgressSource that reports bytes read so
 * far to the listener.
 */
package jd.cdyjy.inquire.download2;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class ProgressResponseBody extends ResponseBody {

    final ResponseBody body;
    final DownloadListener listener ;
    private BufferedSource bufferedSource;


    public ProgressResponseBody(ResponseBody body, DownloadListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public BufferedSource source() {
        // Created once and cached, so repeated source() calls share one stream and one byte
        // counter.
        if (bufferedSource == null) {
            // 使用ProgressSource包装原始source，读取时通过监听器回调已读取和总的大小
         bufferedSource = Okio.buffer(source(body.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source)
    {
        return new ProgressSource(this, source);
    }
}
