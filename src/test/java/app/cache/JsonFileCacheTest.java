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
}
