/*
 * Tests the metadata fetch for one title type and id against a reachable server. A JSON file under
 * the cache's meta folder is expected to be used while younger than seven days, and refetched and
 * rewritten once older. When the server has nothing, the vod data or a local content.db table is
 * expected to supply the text, and a stale file is expected to win when the fetch fails. Each test
 * calls setUp first so that dir is set before run or cache touch it.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MetaTest {
    /**
     * Folder holding the type_id.json files; set by setUp and shared by run and cache.
     */
    File dir;

    /**
     * Runs the task synchronously on the test thread, but expects the result to be posted to the
     * main looper, so nothing arrives until idle() drains it. The result is then expected in
     * MetaCache under type+id, e.g. "movie1", exactly when it is valid.
     */
    MetaResult run(String type, int id) {
        // One-element array because a lambda can only capture an effectively final local, yet must
        // hand the result back.
        MetaResult[] got = new MetaResult[1];
        new MetaFetchTask(dir, type, id, type + id, r -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            got[0] = r;
        }).run();
        // Fails if the callback ran inline inside run() instead of being posted.
        assertNull(got[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(got[0].valid, MetaCache.cache.containsKey(type + id));
        return got[0];
    }

    /**
     * Writes a fake cached entry whose modification time lies ageDays back, e.g. 6 days gives 6 ×
     * 86,400,000 = 518,400,000 ms before now.
     */
    File cache(String type, int id, long ageDays) throws Exception {
        File f = new File(dir, type + "_" + id + ".json");
        Files.writeString(f.toPath(), "{\"name\":\"Old Cut\",\"year\":\"1990\"}");
        f.setLastModified(System.currentTimeMillis() - ageDays * 86400000L);
        return f;
    }

    Context setUp() throws Exception {
        Context ctx = AppFixture.loggedIn();
        dir = new File(ctx.getCacheDir(), "meta");
        // Created here so cache() can write a file before any task has made the folder.
        dir.mkdirs();
        return ctx;
    }

    // The server stays reachable: a fetch would replace the cached text.
    @Test
    public void freshCacheUsedMissingOrWeekOldFetchedAndWritten() throws Exception {
        setUp();
        // A six-day-old file is expected to be shown as it is, with name and year formatted as
        // "Old Cut (1990)".
        File f = cache("movie", 1, 6);
        assertEquals("Old Cut (1990)", run("movie", 1).text);
        // Aging the same file to seven days forces a refetch; the expected text has three lines:
        // "name (year)", "genre · ★ rating" and the plot.
        f.setLastModified(System.currentTimeMillis() - 7 * 86400000L);
        assertEquals("Harbour Lights (2021)\nDrama \u00b7 \u2605 7.1\nA ferry captain finds a letter.",
                run("movie", 1).text);
        // After the refetch the file is expected to hold the raw server body, byte for byte.
        assertEquals(ApiClient.fetch(AppState.baseUrl + "/vmeta?type=movie&id=1"), Files.readString(f.toPath()));
        // With no cached file at all, a series is fetched and then saved as series_10.json.
        assertEquals("Night Shift (2019)", run("series", 10).text.split("\n")[0]);
        assertTrue(new File(dir, "series_10.json").exists());
    }

    @Test
    public void invalidMovieFallsBackToVodOrLocalDb() throws Exception {
        Context ctx = setUp();
        assertEquals("Paper Moon Road (2018)", run("movie", 2).text.split("\n")[0]);
        assertFalse(run("series", 2).valid);
        File db = new File(ctx.getFilesDir(), "content.db");
        // Builds content.db by hand; try-with-resources closes it before the task reads the table.
        try (SQLiteDatabase d = SQLiteDatabase.openOrCreateDatabase(db, null)) {
            d.execSQL("CREATE TABLE movies_info (movie_id INTEGER, title TEXT, genre TEXT, plot TEXT)");
            d.execSQL("INSERT INTO movies_info VALUES (3, 'Salt Flats', 'Western', NULL)");
        }
        // The row has no year and a NULL plot, so the expected text is only title and genre, with
        // no "(…)" and no third line.
        assertEquals("Salt Flats\nWestern", run("movie", 3).text);
        // Id 5 is found neither on the server nor in the table, so the result is invalid.
        assertFalse(run("movie", 5).valid);
        db.delete();
        // The db file is gone, yet lookup is expected to equal the entry kept under
        // "movies_info:3" from the earlier read.
        assertEquals(CacheStore.entries.get("movies_info:3"), CacheStore.lookup(3, "movies_info", "movie_id"));
    }

    @Test
    public void failedFetchKeepsStaleCache() throws Exception {
        setUp();
        cache("movie", 7, 30);
        // A fetch to port 9 on loopback fails; the 30-day-old file is then expected to be shown
        // anyway, and id 8, which has no file, to come back invalid.
        AppState.baseUrl = "http://127.0.0.1:9";
        assertEquals("Old Cut (1990)", run("movie", 7).text);
        assertFalse(run("movie", 8).valid);
    }
}
