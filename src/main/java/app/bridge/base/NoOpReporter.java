/*
 * Reporter whose methods all return without doing anything, so messages, events, request and
 * response reports, exceptions and tags are all dropped. No method reads its arguments, so null
 * values pass without error.
 */
package app.bridge.base;

import android.content.Context;

import app.bridge.network.ErrorResult;
import app.bridge.network.HttpRequest;
import app.bridge.network.RequestConfig;

final class NoOpReporter implements Reporter {
    @Override
    public void reportMessage(String message) {}

    @Override
    public void reportEvent(Context ctx, String category, String action,
                             String label, Object value, String page, String pageParam, String target, String extra) {}

    @Override
    public void reportRequest(Context ctx, String category, String action, String label, String extra) {}

    /**
     * Error reports are discarded as well, including the ErrorResult and the message text.
     */
    @Override
    public void reportError(String tag, RequestConfig bean, ErrorResult error, String errorMsg) {
    }

    @Override
    public void reportException(String tag, RequestConfig bean, Throwable e) {}

    @Override
    public void reportTag(String tag, String msg) {}

    @Override
    public void reportResponse(RequestConfig bean, HttpRequest request) { }
}
