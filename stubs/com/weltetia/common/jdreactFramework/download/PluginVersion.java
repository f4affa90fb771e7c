/* Stand-in for the React Native wrapper (see JDReactHelper). */
package com.weltetia.common.jdreactFramework.download;

/** A React plugin on this device: its name, version and the folder holding its bundle. */
public class PluginVersion {
    public String pluginName;
    public String pluginVersion;
    public String pluginDir;

    public PluginVersion(String pluginName, String pluginVersion, String pluginDir) {
        this.pluginName = pluginName;
        this.pluginVersion = pluginVersion;
        this.pluginDir = pluginDir;
    }
}
