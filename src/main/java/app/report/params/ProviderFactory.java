/*
 * Public entry point that hands out this package's hidden implementations behind the shared
 * PreferenceStore and CommonParams interfaces, creating a new instance on every call.
 */
package app.report.params;

import app.bridge.base.CommonParams;
import app.bridge.base.PreferenceStore;

public final class ProviderFactory {

    public static PreferenceStore createConfigProvider() {
        return new ConfigProvider();
    }

    public static CommonParams createReportParams() {
        return new ReportParams();
    }
}
