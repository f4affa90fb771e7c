package app.report.params;

import java.util.Map;

/** The report request's headers: the signed-in user's cookie when the request goes over HTTPS. */
final class HeaderProvider {
    private HeaderProvider() {
    }

    static Map<String, String> getHeaders(boolean isHttps) {
        return StatisticsReportUtil.getCookieHeaders(isHttps);
    }
}
