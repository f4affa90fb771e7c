/*
 * Disabled cache: isEnabled is false, lookups return null, contains is false for any tag, and put
 * discards the record. Nothing is ever stored or found.
 */
package app.bridge.base;

import app.secure.ParamRecord;

final class NoOpCache implements CacheStore {
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public ParamRecord get(String key, boolean allowExpired) {
        return null;
    }

    @Override
    public boolean contains(String key) {
        return false;
    }

    @Override
    public void put(ParamRecord record) {}
}
