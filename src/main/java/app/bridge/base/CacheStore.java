/*
 * Cache of ParamRecord entries keyed by tag, with an enabled switch and a membership check.
 */
package app.bridge.base;

import app.secure.ParamRecord;

/**
 * 缓存存储接口
 */
public interface CacheStore {
    boolean isEnabled();

    ParamRecord get(String tag, boolean isHttp);

    boolean contains(String tag);

    void put(ParamRecord param);
}
