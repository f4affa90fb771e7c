/*
 * Maps keys to softly referenced values in a Hashtable, so the garbage collector may clear a value
 * under memory pressure. get removes an entry whose value was cleared, while put and remove return
 * the previous value only if it is still reachable.
 */
package jd.cdyjy.inquire.util;

import java.lang.ref.SoftReference;
import java.util.Hashtable;

public class SoftReferenceHashTable<K, V> {

    Hashtable<K, SoftReference<V>> mTable = new Hashtable<K, SoftReference<V>>();

    public V get(K key) {
        SoftReference<V> vSoftReference = mTable.get(key);
        if (null == vSoftReference)
            return null;

        V v = vSoftReference.get();
        // A cleared reference means the value was collected, so the stale entry is dropped and
        // null is returned, the same as for a missing key.
        if (null == v) {
            mTable.remove(key);
        }

        return v;
    }

    public V put(K key, V value) {
        SoftReference<V> vSoftReference = mTable.put(key, new SoftReference<V>(value));
        if (null == vSoftReference)
            return null;
        return vSoftReference.get();
    }

    public V remove(K key) {
        SoftReference<V> vSoftReference = mTable.remove(key);
        if (null == vSoftReference)
            return null;
        return vSoftReference.get();
    }
}
