/* Stand-in for the React Native wrapper (see JDReactHelper). */
package com.weltetia.common.jdreactFramework.preload;

import android.os.Bundle;

/** The React module a screen shows: its module name, bundle name and launch properties. */
public class JDReactModuleEntity {
    private final String moduleName;
    private final String bundleName;
    private final Bundle launchOptions;

    public JDReactModuleEntity(String moduleName, String bundleName, Bundle launchOptions) {
        this.moduleName = moduleName;
        this.bundleName = bundleName;
        this.launchOptions = launchOptions;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getBundleName() {
        return bundleName;
    }

    public Bundle getLaunchOptions() {
        return launchOptions;
    }
}
