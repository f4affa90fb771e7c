/*
 * Request whose result is a byte array. Its listener lives in its own bytesListener field, which
 * both overridden accessors use, so this class never sets the inherited listener field.
 */
package app.request;

import app.Consumer;

public class ByteArrayRequest extends BaseRequest<byte[]> {
    private Consumer<byte[]> bytesListener;

    public ByteArrayRequest(int method, String url) {
        super(method, url);
    }

    @Override
    public void setListener(Consumer<byte[]> bytesConsumeRequestListener) {
        bytesListener = bytesConsumeRequestListener;
    }

    @Override
    public Consumer<byte[]> getListener() {
        return bytesListener;
    }

    public ByteArrayRequest(int method, String url, Consumer<byte[]> bytesConsumeRequestListener) {
        super(method, url);
        bytesListener = bytesConsumeRequestListener;
    }
}
