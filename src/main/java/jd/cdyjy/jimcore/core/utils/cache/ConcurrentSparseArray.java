/*
 * Wraps an ArrayMap so that every read, write, removal, copy and string dump runs while holding
 * the wrapper's own monitor. The synchronized blocks and the synchronized methods lock the same
 * object, so they exclude one another. Callers that need several steps to be atomic can also
 * synchronize on the instance. snapshot returns a separate map that can be iterated without
 * holding the lock.
 */
package jd.cdyjy.jimcore.core.utils.cache;

import android.os.Build;
import android.util.ArrayMap;

import androidx.annotation.RequiresApi;

import java.util.Map;

/**
 * 线程安全的Map
 */
public class ConcurrentSparseArray<K, V> {

    /**
     * Touched only while holding this instance's lock, and never handed out directly.
     */
    private final ArrayMap<K, V> map;

    /**
     * @Description: 构造函数
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public ConcurrentSparseArray() {
        map = new ArrayMap<>();
    }

    /**
     * @param key 键值
     * @return V KEY对应的数据
     * @Description: 获取KEY对应的数据
     */
    public final V get(K key) {
        synchronized (this) {
            return map.get(key);
        }
    }

    /**
     * 放入缓存
     *
     * @param key   键值
     * @param value 数据
     */
    public final V put(K key, V value) {
        synchronized (this) {
            return map.put(key, value);
        }
    }

    /**
     * 删除key值
     *
     * @param key 键值
     */
    public final V remove(K key) {
        synchronized (this) {
            return map.remove(key);
        }
    }

    /**
     * 清空数据
     */
    public void clear() {
        synchronized (this) {
            map.clear();
        }
    }

    /**
     * 快照缓存数据
     *
     * @return 缓存数据的副本
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public final synchronized Map<K, V> snapshot() {
        // Copies under the lock, so later changes to this map do not appear in the returned copy.
        return new ArrayMap<K, V>(map);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public final synchronized String toString() {
        // Lists values only, one per line, in the map's internal index order.
        int size = map.size();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size; i++) {
            V value = map.valueAt(i);
            sb.append(value.toString());
            sb.append("\n");
        }
        return String.format("ConcurrentSparseArray[size=%d] \n %s", size, sb.toString());
    }

    public boolean containsKey(Object key) {
        synchronized (this) {
            return map.containsKey(key);
        }
    }

}
