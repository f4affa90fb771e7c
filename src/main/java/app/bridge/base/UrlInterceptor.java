/*
 * Hooks to rewrite a URL with its params, to add headers or params to outgoing maps, and to report
 * whether interception is enabled.
 */
package app.bridge.base;

import java.net.URL;
import java.util.HashMap;

/**
 * URL处理接口
 */
public interface UrlInterceptor {
    String rewrite(URL url, HashMap<String, String> params);

    void addHeaders(HashMap<String, String> headers);

    boolean isEnabled();

    void addParams(HashMap<String, String> params);
}
