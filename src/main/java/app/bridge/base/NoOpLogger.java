/*
 * Logger that drops every message and exception, while format ignores the config and returns the
 * JSON's own string form.
 */
package app.bridge.base;

import app.bridge.network.RequestConfig;
import app.http.client.json.ParsedJson;

final class NoOpLogger implements Logger {
    @Override
    public void info(String msg) {}

    @Override
    public void error(String tag, Throwable e) {}

    @Override
    public void warn(String tag, String msg) {}

    @Override
    public String format(RequestConfig bean, ParsedJson json) {
        // A null json argument throws NullPointerException here, unlike the other methods, which
        // never read their arguments.
        return json.toString();
    }

    @Override
    public void debug(String tag, String msg) {}

    @Override
    public void verbose(String tag, String msg) {}

    @Override
    public void logException(Throwable t) {}
}
