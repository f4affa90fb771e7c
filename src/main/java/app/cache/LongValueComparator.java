/*
 * Orders map entries by ascending Long value, reducing the difference to -1, 0 or 1; values 5 and
 * 9 give -4, so -1.
 */
package app.cache;

import java.util.Comparator;
import java.util.Map;

/**
 * Comparator按值从小到大进行排序
 */
class LongValueComparator implements Comparator<Map.Entry<String, Long>> {

    final LongCache cache;

    LongValueComparator(LongCache cache) {
        this.cache = cache;
    }

    @Override
    public int compare(Map.Entry<String, Long> o1, Map.Entry<String, Long> o2) {
        long result = o1.getValue() - o2.getValue();
        return result > 0 ? 1 : (result == 0 ? 0 : -1);
    }
}
