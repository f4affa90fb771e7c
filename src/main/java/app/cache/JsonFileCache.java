/*
 * Keeps a String-to-String map in memory and mirrors it to a JSON object in a file in the app's
 * private "draft_state" directory. open hands out one shared instance per file name and creates an
 * empty file on first use; the constructor then loads that file into the map. Every put, and every
 * remove of a present key, rewrites the whole file through save. When the key is new and the map
 * already holds maxSize or more entries, put first drops the entries whose values come lowest in
 * string order.
 */
package app.cache;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import app.util.IoUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 用文件[json]缓存，key=>value仅限String和long历史记录
 * <p/>
 */

public final class JsonFileCache {
    /**
     * Instances keyed by file name (name plus ".json"), so repeated open calls with the same name
     * share one map and one file.
     */
    private static final Map<String, JsonFileCache> instances = new HashMap<String, JsonFileCache>();

    private final int maxSize;
    private final Map<String, String> entries = new HashMap<String, String>();
    private final File file;

    private JsonFileCache(File file, int maxSize) {
        // Throws NullPointerException for a null, missing, non-regular, unreadable or unwritable
        // file; open creates the file beforehand, so a fresh cache passes this check.
        if (file == null || !file.exists() || !file.isFile() || !file.canRead() || !file.canWrite()) {
            throw new NullPointerException("file not null.");
        }

        this.maxSize = maxSize;
        this.file = file;

        load();
    }

    public static JsonFileCache open(Context context, String name, int maxSize) {
        String filename = name + ".json";
        // On a hit the stored instance is returned as is, so a different maxSize passed later is
        // ignored and the first call's value stays.
        if (instances.containsKey(filename)) {
            return instances.get(filename);
        }

        // Mode 0 is Context.MODE_PRIVATE; getDir creates the directory if needed, and the parent
        // check below guards the same step again.
        File draft = new File(context.getDir("draft_state", 0), filename);
        if (!draft.exists()) {
            File p = draft.getParentFile();
            if (!p.exists()) {
                boolean mkOk = p.mkdirs();
                if (!mkOk) {
                    throw new RuntimeException("can't mkdirs by:" + p.toString());
                }
            }

            try {
                boolean createOk = draft.createNewFile();
                if (!createOk) {
                    throw new IOException("can't createNewFile by:" + draft.toString());
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }


        JsonFileCache instance = new JsonFileCache(draft, maxSize);

        instances.put(filename, instance);

        return instance;
    }

    private void save() {
        FileWriter ioWriter = null;

        try {
            // FileWriter truncates the file, so each save writes the full map from scratch; an
            // IOException is only printed, leaving memory and file apart until a later save
            // succeeds.
            ioWriter = new FileWriter(file);

            Gson ioSerializer = new Gson();
            ioSerializer.toJson(entries, ioWriter);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(ioWriter);
        }
    }

    public void remove(long id) {
        remove(String.valueOf(id));
    }

    public void remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // Absent keys return early, so no file write happens.
        if (!entries.containsKey(key)) {
            return;
        }

        entries.remove(key);
        save();
    }

    /**
     * A missing or unparsable file is caught and leaves the cache empty.
     */
    private void load() {
        FileReader ioReader = null;

        try {
            Gson ioSerializer = new Gson();

            ioReader = new FileReader(file);

            // StringMapType hands Gson the full Map<String, String> type; map may be null, as for
            // an empty file, and then entries stays empty.
            Map<String, String> map = (Map<String, String>) ioSerializer.fromJson(ioReader, new StringMapType(this).getType());
            if (map != null && map.size() > 0) {
                entries.putAll(map);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(ioReader);
        }
    }

    public void put(long uid, String stateJson) {
        put(String.valueOf(uid), stateJson);
    }

    public void put(String uid, String stateJson) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        // Eviction runs only when uid is not already present. With maxSize 10 and 10 entries, eviction
        // leaves 3 and the put makes 4. evictOldest doesn't save, so the save below also writes
        // the evictions.
        if (!entries.containsKey(uid) && entries.size() >= maxSize) {
            evictOldest();
        }

        entries.put(uid, stateJson);
        save();
    }

    public String get(long uid) {
        return get(String.valueOf(uid));
    }

    public String get(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return "";
        }

        // Null, empty and unknown keys all give "" rather than null.
        if (!entries.containsKey(uid)) {
            return "";
        }

        return entries.get(uid);
    }


    /**
     * Sorts a copy of the entries by value in string order and removes the first (int)(size *
     * 0.7); 5 entries give 3 removals (3.5 truncated), 1 entry gives 0. A direct caller's removals
     * reach the file only with the next put or remove that saves.
     */
    public void evictOldest() {
        if (entries.size() == 0) {
            return;
        }

        List<Map.Entry<String, String>> es = new ArrayList<Map.Entry<String, String>>(entries.entrySet());

        Collections.sort(es,
                new StringValueComparator(this)); //排序

        int quarter = (int) (es.size() * 0.7f); //删除前70%

        if (quarter > 0) {
            for (Map.Entry<String, String> entry : es) {
                entries.remove(entry.getKey());

                quarter--;
                if (quarter <= 0) {
                    break;
                }
            }
        }
    }
}
