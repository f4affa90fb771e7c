/*
 * Logging contract with levelled message methods, exception logging, and a formatter that turns a
 * request config and parsed JSON into one string.
 */
package app.bridge.base;

import app.bridge.network.RequestConfig;
import app.http.client.json.ParsedJson;

/**
 * 日志接口
 */
public interface Logger {

    void info(String message);

    void debug(String tag, String message);

    void error(String tag, Throwable throwable);

    void warn(String tag, String message);

    void verbose(String tag, String message);

    String format(RequestConfig bean, ParsedJson json);

    void logException(Throwable e);
}
