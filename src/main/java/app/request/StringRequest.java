/*
 * Request whose result is a String. Unlike the other request classes here, it stores its listener
 * in the inherited listener field. Its URL-only constructor defaults the method to GET.
 */
package app.request;

import app.Consumer;

public class StringRequest extends BaseRequest<String> {


    public StringRequest(String url, Consumer<String> listener) {
        super(url);
        this.listener = listener;
    }

    @Override
    public void setListener(Consumer<String> consumer) {
        this.listener = consumer;
    }

    @Override
    public Consumer<String> getListener() {
        return listener;
    }

    public StringRequest(int method, String url, Consumer<String> listener) {
        super(method, url);
        this.listener = listener;
    }
}
