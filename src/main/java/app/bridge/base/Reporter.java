/*
 * Reporting contract for free-text messages, events with page and target fields, request events,
 * response details tied to a RequestConfig and HttpRequest, errors carrying an ErrorResult,
 * exceptions and tagged messages.
 */
package app.bridge.base;

import android.content.Context;

import app.bridge.network.ErrorResult;
import app.bridge.network.HttpRequest;
import app.bridge.network.RequestConfig;

/**
 * 上报接口
 */
public interface Reporter {
    void reportMessage(String message);

    void reportEvent(Context context, String category, String action, String label, Object value, String page, String pageParam, String target, String extra);

    void reportRequest(Context context, String category, String action, String label, String extra);

    void reportResponse(RequestConfig config, HttpRequest request);

    void reportError(String tag, RequestConfig config, ErrorResult error, String errorMsg);

    void reportException(String tag, RequestConfig config, Throwable e);

    void reportTag(String tag, String msg);
}
