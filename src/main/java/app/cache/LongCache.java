/*
 * Keeps string-to-long entries in memory and mirrors them to a JSON file named after the cache in
 * the app's private "draft_state" directory. open hands out one instance per name, and that
 * instance loads the file once on creation; put and remove rewrite the whole file after each
 * change. put, get and remove all ignore empty keys.
 */
package app.cache;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.IoUtils;

/**
 * The long-valued twin of JsonFileCache: key => long (a time, for history records) kept in a JSON
 * file. When full, the 70% of entries with the smallest values are dropped first.
 */
public final class LongCache {

    /**
     * Keyed by file name; a later open of the same name returns the existing instance and ignores
     * its maxSize argument.
     */
    private static final Map<String, LongCache> instances = new HashMap<String, LongCache>();

    private final int maxSize;
    private final Map<String, Long> entries = new HashMap<String, Long>();
    private final File file;

    private LongCache(File file, int maxSize) {
        this.file = file;
        this.maxSize = maxSize;
        load();
    }

    public static synchronized LongCache open(Context context, String name, int maxSize) {
        String filename = name + ".json";
        LongCache instance = instances.get(filename);
        if (instance == null) {
            instance = new LongCache(new File(context.getDir("draft_state", 0), filename), maxSize);
            instances.put(filename, instance);
        }
        return instance;
    }

    private void load() {
        if (!file.isFile()) {
            return;
        }
        FileReader reader = null;
        try {
            reader = new FileReader(file);
            // A malformed or unreadable file is only logged and leaves the cache empty, so the
            // next save overwrites it.
            Map<String, Long> map = new Gson().fromJson(reader, new LongMapType(this).getType());
            if (map != null) {
                entries.putAll(map);
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }

    private void save() {
        FileWriter writer = null;
        try {
            writer = new FileWriter(file);
            new Gson().toJson(entries, writer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }

    public void put(String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Eviction runs only when a new key arrives while the map already holds maxSize entries;
        // replacing an existing key never evicts.
        if (entries.size() >= maxSize && !entries.containsKey(key)) {
            evictOldest();
        }
        entries.put(key, value);
        save();
    }

    /** The stored value, or 0 when there is none. */
    public long get(String key) {
        Long value = TextUtils.isEmpty(key) ? null : entries.get(key);
        return value == null ? 0L : value;
    }

    public void remove(String key) {
        if (!TextUtils.isEmpty(key) && entries.remove(key) != null) {
            save();
        }
    }

    /**
     * Drops the first 70% of entries in LongValueComparator order without saving; put saves
     * afterwards. With 10 entries, (int)(10 * 0.7f) removes 7; with 1 entry it removes none.
     */
    public void evictOldest() {
        List<Map.Entry<String, Long>> es = new ArrayList<Map.Entry<String, Long>>(entries.entrySet());
        Collections.sort(es, new LongValueComparator(this));
        int count = (int) (es.size() * 0.7f);
        for (int i = 0; i < count; i++) {
            entries.remove(es.get(i).getKey());
        }
    }
}
