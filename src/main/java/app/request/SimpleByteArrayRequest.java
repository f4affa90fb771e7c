/*
 * Adds nothing to ByteArrayRequest: both constructors pass the method, URL and optional listener
 * straight through.
 */
package app.request;

import app.Consumer;

public class SimpleByteArrayRequest extends ByteArrayRequest {

    public SimpleByteArrayRequest(int method, String url) {
        super(method, url);
    }

    public SimpleByteArrayRequest(int method, String url, Consumer<byte[]> listener) {
        super(method, url, listener);
    }

}
