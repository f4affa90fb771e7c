/*
 * Fallback CommonParams that supplies constant or empty values in place of real request data. Each
 * build call returns a fresh empty HashMap, so callers may add entries without affecting later
 * calls. The two record methods discard their input. getParam echoes its key, so a lookup of abc
 * yields abc. getParamValue and getNetworkType return unknown whatever flags are passed.
 */
package app.bridge.base;

import java.util.HashMap;
import java.util.Map;

import app.http.client.request.stat.tls.TlsStatEntry;

final class DefaultCommonParams implements CommonParams {
    @Override
    public Map<String, String> buildParams(boolean includeUa, boolean resetNetwork, boolean includeWifi) {
        return new HashMap<>();
    }

    @Override
    public Map<String, String> buildHeaders(boolean includePkg, boolean isEid) {
        return new HashMap<>();
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public String getParam(String key) {
        return key;
    }

    @Override
    public String getParamValue(String key, boolean throwIfNotFound) {
        return "unknown";
    }

    @Override
    public String encodeParam(String s, boolean pv, boolean pn, boolean ps) {
        return "";
    }

    @Override
    public String getNetworkType(boolean isReal) {
        return "unknown";
    }

    @Override
    public void recordTlsStat(TlsStatEntry stat) { }

    @Override
    public void recordStats(HashMap<String, Integer> stats) { }

    @Override
    public boolean isDebug() {
        return false;
    }
}
