package jd.cdyjy.inquire.util;

/**
 * An LruCache that counts entries: maxSize is the number of objects kept.
 */
public class LruObjectCache<K, V> extends LruCache<K, V> {

    public LruObjectCache(int maxSize) {
        super(maxSize);
    }
}
