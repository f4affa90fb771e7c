/*
 * Fallback PreferenceStore that stores nothing: getString returns an empty string, and the other
 * getters return the default passed in.
 */
package app.bridge.base;

final class DefaultPreferenceStore implements PreferenceStore {
    @Override
    public String getString(String key) {
        return "";
    }

    @Override
    public String getStringOrDefault(String key, String defaultValue) {
        return defaultValue;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return defaultValue;
    }
}
