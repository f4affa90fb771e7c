package jd.cdyjy.inquire.util;

/**
 * Android's LruCache with a membership test.
 */
public class LruCache<K, V> extends android.util.LruCache<K, V> {

    public LruCache(int maxSize) {
        super(maxSize);
    }

    public boolean containsKey(K key) {
        return key != null && get(key) != null;
    }
}
