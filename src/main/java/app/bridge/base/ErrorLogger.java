/*
 * Sink for request failure details, including the HTTP code, response text and downgrade flag.
 */
package app.bridge.base;

/**
 * 错误日志接口
 */
public interface ErrorLogger {
    void report(String errCode, String url, String functionId, int errorMsg, Throwable throwable,
                        String response, int requestId, boolean isDowngrade);
}
