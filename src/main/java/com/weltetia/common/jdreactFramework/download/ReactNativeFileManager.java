/*
 * Picks the bundle location for a named plugin: in debug mode a stored block path and bundle name
 * take priority (except for AppDebugKit), otherwise a flag chooses the downloaded or preloaded
 * bundle.
 */
package com.weltetia.common.jdreactFramework.download;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.common.jdreactFramework.JDReactHelper;
import com.weltetia.common.jdreactFramework.utils.ReactSharedPreferenceUtils;
import com.weltetia.common.jdreactFramework.utils.ReactVersionUtils;

public class ReactNativeFileManager {
	private static final String TAG = "ReactNativeFileManager";

	public static PluginVersion getPluginDir(Context context, String pluginName) {
		try {
			if (JDReactHelper.newInstance().isDebug() && !"AppDebugKit".equals(pluginName)) {
				String blockPath = ReactSharedPreferenceUtils.getBlockPath("block");
				String blockBundleName = ReactSharedPreferenceUtils.getBlockBundleName("block");
				// If either stored value is empty, the debug override is skipped and the normal
				// selection below applies.
				if (!TextUtils.isEmpty(blockPath) && !TextUtils.isEmpty(blockBundleName)) {
					return ReactVersionUtils.getBlockPluginVersion(blockPath, blockBundleName);
				}
			}
			// 0: use the downloaded bundle, 1: use the preloaded bundle
			int userPreloadData = ReactVersionUtils.weUsePreloadData(context, pluginName);
			if (userPreloadData == 0) {
				return ReactVersionUtils.getPluginVersionPath(pluginName);
			} else if (userPreloadData == 1) {
				return ReactVersionUtils.getPluginPreloadDataPath(context, pluginName);
			}
			// Any flag value other than 0 or 1, and any thrown exception, gives null, so callers
			// must handle a missing plugin.
			return null;
		} catch (Exception e) {
			return null;
		}
	}


}
