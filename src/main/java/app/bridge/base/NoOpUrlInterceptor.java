/*
 * Disabled interceptor: it adds no params or headers, reports itself disabled, and rewrites any
 * URL to an empty string rather than to the input.
 */
package app.bridge.base;

import java.net.URL;
import java.util.HashMap;

final class NoOpUrlInterceptor implements UrlInterceptor {
    @Override
    public void addParams(HashMap<String, String> params) {}

    @Override
    public String rewrite(URL url, HashMap<String, String> params) {
        return "";
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void addHeaders(HashMap<String, String> headers) {}
}
