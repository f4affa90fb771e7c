/*
 * ErrorLogger that writes each report as one multi-line debug entry under the RetrofitLog tag, and
 * only when FLog.enabled is set.
 */
package app.bridge.base;

import app.log.FLog;

final class RetrofitErrorLogger implements ErrorLogger {
    @Override
    public void report(String errCode, String url, String functionId, int httpErrorCode, Throwable throwable,
                       String response, int requestId, boolean isDowngrade) {
        if (FLog.enabled) {
            // The text is built inside the check, so nothing is concatenated while logging is off.
            // A null throwable prints an empty ErrorMsg, while a null url or response prints null.
            FLog.debug("RetrofitLog", "[Retrofit Error] errCode ==> " + errCode
                    + "\n URL ==> " + url + "\n FunctionId ==> " + functionId
                    + "\n HttpCode ==> " + httpErrorCode + "\n ErrorMsg ==> "
                    + (throwable != null ? throwable.getMessage() : "")
                    + "\n Response ==> " + response + "\n requestId ==> " + requestId
                    + "\n isDowngrade ==> " + isDowngrade);
        }
    }
}
