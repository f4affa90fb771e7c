/*
 * Keeps released byte arrays for reuse, up to sizeLimit bytes in total. Each array sits in two
 * lists: bySize, sorted by length, for get, and insertionOrder for trim, which drops the oldest
 * arrays first. get and put are synchronized.
 */
package image.pool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ByteArrayPool {
    protected static final Comparator<byte[]> BY_SIZE = new ByteArrayComparator();
    private List<byte[]> insertionOrder = new LinkedList<>();
    private List<byte[]> bySize = new ArrayList<>(64);
    private final int sizeLimit;
    /**
     * Sum of the lengths of held arrays; at most sizeLimit after each put.
     */
    private int currentSize = 0;

    public ByteArrayPool(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    public synchronized  byte[] get(int len) {
        for (int i = 0; i < this.bySize.size(); ++i) {
            byte[] buf = this.bySize.get(i);
            // bySize is ascending, so the first fit is the smallest: with lengths 100, 300 and
            // 500, get(200) returns the 300-byte array.
            if (buf.length >= len) {
                this.currentSize -= buf.length;
                this.bySize.remove(i);
                this.insertionOrder.remove(buf);
                return buf;
            }
        }
        return new byte[len];
    }

    public synchronized void put(byte[] buf) {
        // An array larger than the whole limit is not kept.
        if (buf != null && buf.length <= this.sizeLimit) {
            this.insertionOrder.add(buf);
            int pos = Collections.binarySearch(this.bySize, buf, BY_SIZE);
            if (pos < 0) {
                // A negative result encodes the insertion point as -(point) - 1, which keeps
                // bySize sorted.
                pos = -pos - 1;
            }

            this.bySize.add(pos, buf);
            this.currentSize += buf.length;
            this.trim();
        }
    }

    private synchronized void trim() {
        while (this.currentSize > this.sizeLimit) {
            byte[] buf = this.insertionOrder.remove(0);
            // Arrays compare by identity, so this removes the same instance.
            this.bySize.remove(buf);
            this.currentSize -= buf.length;
        }

    }
}
