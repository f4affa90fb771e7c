/*
 * Orders map entries by value in ascending String.compareTo order, mapped to -1, 0 or 1; "10"
 * sorts before "9" because '1' precedes '9'. JsonFileCache.evictOldest sorts with it.
 */
package app.cache;

import java.util.Comparator;
import java.util.Map;

/**
 * Comparator按字符串值进行排序
 */
class StringValueComparator implements Comparator<Map.Entry<String, String>> {

    final JsonFileCache cache;

    StringValueComparator(JsonFileCache cache) {
        this.cache = cache;
    }

    @Override
    public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
        long result = o1.getValue().toString().compareTo(o2.getValue().toString());
        return result > 0 ? 1 : (result == 0 ? 0 : -1);
    }
}
