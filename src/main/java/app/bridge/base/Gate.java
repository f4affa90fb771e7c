/*
 * Request gate that exposes an open flag and a hook called for each request.
 */
package app.bridge.base;

import app.bridge.network.RequestConfig;

/**
 * 请求控制门接口
 */
public interface Gate {
    boolean isOpen();
    void onRequest(RequestConfig config);
}
