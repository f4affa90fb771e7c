package jd.cdyjy.inquire.util.jss.asyncloadbitmap;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * Values are held only through SoftReferences, so the GC may drop them. The last HARD_SIZE reads
 * are also kept strongly in hardCache. entrySet throws, so AbstractMap methods built on it
 * (containsKey, keySet, equals) throw too.
 */
public class ImageMemCache extends AbstractMap {

    private final Map hash = new HashMap();

    /** Hard references to recently read values. */
    private final LinkedList hardCache = new LinkedList();

    /** Reference queue for cleared SoftReference objects. */
    private final ReferenceQueue queue = new ReferenceQueue();

    private final int HARD_SIZE; // Maximum number of references kept in hardCache

    /**
     * Keeps the key so that a cleared reference taken from the queue can remove its own map entry.
     */
    private static class SoftReferenceEntry extends SoftReference {
        private final Object key;

        private SoftReferenceEntry(Object value, Object key, ReferenceQueue queue) {
            super(value, queue);
            this.key = key;
        }
    }

    @SuppressWarnings("unused")
    public ImageMemCache() {
        this(30);
    }

    @SuppressWarnings("unused")
    public ImageMemCache(int hardSize) {
        this.HARD_SIZE = hardSize;
    }

    /**
     * We define our own subclass of SoftReference which contains not only the value but
     * also the key to make it easier to find the entry in the HashMap after it's been
     * cleared.
     */

    /** Here we go through the ReferenceQueue and remove garbage collected SoftReferences from the backing Map
     * by finding their keys and calling HashMap.remove() on them.
     */
    @SuppressWarnings("unchecked")
    private void expungeStaleEntries() {
        SoftReferenceEntry sv;
        while ((sv = (SoftReferenceEntry) queue.poll()) != null) {
            SoftReferenceEntry sveRemoved = hash.get(sv.key) == sv ? (SoftReferenceEntry) hash.remove(sv.key) : null;
            if (sveRemoved != null) {
                Object soFar = sveRemoved.get();
                if (soFar != null && soFar instanceof Bitmap) {
                    Bitmap b = (Bitmap) soFar;
                    b.recycle();
                }
            }
        }
    }

    /**
     * Recycles every Bitmap still reachable. Bitmaps handed out earlier must not be drawn
     * afterwards.
     */
    public void clear() {
        hardCache.clear();
        expungeStaleEntries();
        Collection<String> keys = hash.keySet();
        SoftReferenceEntry se;
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            se = (SoftReferenceEntry) hash.get(it.next());
            if (se != null) {
                Object ob = se.get();
                if (ob != null && ob instanceof Bitmap) {
                    ((Bitmap) ob).recycle();
                }
            }
        }
        hash.clear();
    }

    public Set entrySet() {
        throw new UnsupportedOperationException();
    }

    public Object get(Object key) {
        Object v = null;
        SoftReference sv = (SoftReference) hash.get(key);
        if (sv != null) {
            v = sv.get();
            if (v == null) {
                // Softreference has been cleared by GC. Remove the entry.
                hash.remove(key);
            } else {
                // The same value is added again on each read, and the copies count against
                // HARD_SIZE. With the default of 30, reading one bitmap 30 times fills the list
                // with that bitmap alone.
                hardCache.addFirst(v);
                if (hardCache.size() > HARD_SIZE) {
                    // Remove the last entry if list longer than HARD_SIZE
                    hardCache.removeLast();
                }
            }
        } else {
            v = null;
        }
        return v;
    }

    @SuppressWarnings("unchecked")
    public Object put(Object key, Object newValue) {
        expungeStaleEntries(); // Remove garbage collected entries

        // Nothing is added to hardCache, so a new value stays only softly held until its first
        // get. Returns the previous SoftReferenceEntry, not the previous value, whereas remove
        // returns the value.
        return hash.put(key, new SoftReferenceEntry(newValue, key, queue));
    }

    @SuppressWarnings("unchecked")
    public Object remove(Object key) {
        expungeStaleEntries();

        SoftReferenceEntry removed = (SoftReferenceEntry) hash.remove(key);
        return removed == null ? null : removed.get();
    }

    /**
     * Counts only entries whose references have not yet been queued as cleared.
     */
    public int size() {
        expungeStaleEntries(); // Remove garbage collected entries

        return hash.size();
    }
}
