/*
 * Answers preference lookups with fixed replies instead of stored values, logging each string or
 * boolean lookup at error level under the tag "gt".
 */
package app.report.params;

import android.util.Log;

import app.bridge.base.PreferenceStore;

final class ConfigProvider implements PreferenceStore {

    @Override
    public String getStringOrDefault(String key, String def) {
        Log.e("gt", "getDataFromMobileConfig key:" + key + " def:" + def);
        // This tests whether the key is a substring of the literal, so a partial key such as
        // "Transmission" also gets "0", and a null key throws.
        if("encryptTransmission".contains(key)) {
            return "0";
        } else {
            return def;
        }
    }

    @Override
    public boolean getBoolean(String key, boolean def) {
        Log.e("gt", "getBoolean key:" + key + " def:" + def);
        // The default is always returned as is.
        return def;
    }

    @Override
    public String getString(String value) {
        return "";
    }
}
