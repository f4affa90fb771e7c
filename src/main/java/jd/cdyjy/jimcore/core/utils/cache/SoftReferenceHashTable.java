/*
 * Caches values through soft references in a Hashtable, so the garbage collector may reclaim
 * cached values under memory pressure while their keys stay until they are read or removed.
 */
package jd.cdyjy.jimcore.core.utils.cache;

import java.lang.ref.SoftReference;
import java.util.Hashtable;

/**
 * 软引用HashTable
 *
 * @param <K>
 * @param <V>
 */
public class SoftReferenceHashTable<K, V> {

    Hashtable<K, SoftReference<V>> mTable = new Hashtable<K, SoftReference<V>>();

    public V get(K key) {
        final SoftReference<V> memRef = mTable.get(key);
        if (memRef == null) {
            return null;
        }
        // A cleared reference means the value was collected, so its entry is dropped and null is
        // returned, the same as a miss.
        final V bitmap = memRef.get();
        if (bitmap == null) {
            mTable.remove(key);
        }
        return bitmap;
    }

    public V put(K k, V v) {
        SoftReference<V> prev = mTable.put(k, new SoftReference<V>(v));
        if (prev == null) {
            return null;
        }
        return prev.get();

    }

    public V remove(K k) {
        SoftReference<V> value = mTable.remove(k);
        if (value == null) {
            return null;
        } else {
            return value.get();
        }
    }
}
