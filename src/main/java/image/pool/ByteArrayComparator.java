/*
 * Orders byte arrays by length alone, shortest first; equal lengths compare as equal.
 */
package image.pool;

import java.util.Comparator;

final class ByteArrayComparator implements Comparator<byte[]> {
    ByteArrayComparator() {
    }

    public int compare(byte[] first, byte[] second) {
        return first.length - second.length;
    }
}
