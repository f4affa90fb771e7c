/* Stand-in for the React Native wrapper (see JDReactHelper). */
package com.weltetia.common.jdreactFramework.utils;

import android.content.Context;

import com.weltetia.common.jdreactFramework.JDReactHelper;
import com.weltetia.common.jdreactFramework.download.PluginVersion;

import java.io.File;

/**
 * Where a React plugin's bundle is: a downloaded plugin lives in files/jdreact/<plugin>/, a preloaded
 * one in files/jdreact-preload/<plugin>/.
 */
public class ReactVersionUtils {
    private static File dir(Context context, String root, String pluginName) {
        return new File(new File(context.getFilesDir(), root), pluginName);
    }

    /** 0: use the downloaded plugin, 1: use the preloaded one. */
    public static int weUsePreloadData(Context context, String pluginName) {
        return dir(context, "jdreact", pluginName).isDirectory() ? 0 : 1;
    }

    public static PluginVersion getPluginVersionPath(String pluginName) {
        Context context = JDReactHelper.newInstance().getApplicationContext();
        if (context == null) {
            return null;
        }
        File dir = dir(context, "jdreact", pluginName);
        return dir.isDirectory() ? new PluginVersion(pluginName, null, dir.getAbsolutePath()) : null;
    }

    public static PluginVersion getPluginPreloadDataPath(Context context, String pluginName) {
        File dir = dir(context, "jdreact-preload", pluginName);
        return dir.isDirectory() ? new PluginVersion(pluginName, null, dir.getAbsolutePath()) : null;
    }

    public static PluginVersion getBlockPluginVersion(String blockPath, String blockBundleName) {
        return new PluginVersion(blockBundleName, null, blockPath);
    }
}
