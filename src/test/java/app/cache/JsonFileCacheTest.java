package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class JsonFileCacheTest {

    @Test
    public void writesReadsAndEvictsSmallestValues() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JsonFileCache cache = JsonFileCache.open(context, "drafts", 3);
        cache.put(1L, "a-draft");
        cache.put("2", "b-draft");
        cache.put("3", "c-draft");
        assertEquals("b-draft", cache.get(2L));

        File file = new File(context.getDir("draft_state", 0), "drafts.json");
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(json, json.contains("\"3\":\"c-draft\""));

        // full: 70% of the entries, the smallest values first, make room for the new one
        cache.put("4", "d-draft");
        assertEquals("", cache.get(1L));
        assertEquals("", cache.get("2"));
        assertEquals("c-draft", cache.get("3"));
        assertEquals("d-draft", cache.get("4"));

        cache.remove(3L);
        assertEquals("", cache.get("3"));
        assertEquals("", cache.get(""));
    }

    @Test
    public void updateWhenFullKeepsTheOtherEntries() {
        JsonFileCache cache = JsonFileCache.open(RuntimeEnvironment.getApplication(), "full", 3);
        cache.put("1", "a-draft");
        cache.put("2", "b-draft");
        cache.put("3", "c-draft");
        cache.put("3", "c-draft, edited");
        assertEquals("a-draft", cache.get("1"));
        assertEquals("b-draft", cache.get("2"));
        assertEquals("c-draft, edited", cache.get("3"));
    }

    @Test
    public void tornFileOpensEmptyAndIsWrittenAnew() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getDir("draft_state", 0), "torn.json");
        Files.write(file.toPath(), "{\"1\":\"a-dr".getBytes(StandardCharsets.UTF_8));
        JsonFileCache cache = JsonFileCache.open(context, "torn", 3);
        assertEquals("", cache.get("1"));
        cache.put("2", "b-draft");
        assertEquals("{\"2\":\"b-draft\"}", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
