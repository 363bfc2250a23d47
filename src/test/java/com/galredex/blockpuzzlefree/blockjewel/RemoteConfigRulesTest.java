package com.galredex.blockpuzzlefree.blockjewel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bazooka.firebasetrackerlib.TimeoutUtils;
import com.galredex.blockpuzzlefree.blockjewel.play.DefineLevel;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import mylibsutil.util.SharePrefUtils;

import org.junit.Test;

/**
 * MenuGame's branches on the remote counter for the level table, on a launch with a table cached.
 * The cached table (level 1 target 111, 2 levels) differs from the server's (300, 5 levels).
 */
public class RemoteConfigRulesTest extends Harness {
    /**
     * This cache differs from the server on target (111 vs 300) and level count (2 vs 5), so it is
     * clear which table was used.
     */
    static final String CACHED = "{\"totalLevels\":2,\"levelConfigs\":[{\"level\":1,\"target\":111,"
            + "\"time\":300},{\"level\":2,\"target\":222,\"time\":300}]}";
    static final String COUNTER = "COUNTER_RELOAD_LEVEL_DEFINE";

    private void cache(int counter) {
        SharePrefUtils.putString("CACHE_DATA_LEVEL_DEFINE", CACHED);
        SharePrefUtils.putInt(COUNTER, counter);
    }

    private static void assertCacheUsed() {
        assertEquals(111, DefineLevel.get(1).getTarget());
        assertEquals(2, Config.TOTAL_LEVEL_GAME);
    }

    @Test
    public void counterChangedRefetchesTheTableAndStoresTheNewCounter() throws IOException {
        remoteConfig(3, -1, 1);
        cache(2);
        menu();
        // The server's table replaces the cache, and the new counter and table are both stored.
        assertEquals(300, DefineLevel.get(1).getTarget());
        assertEquals(5, Config.TOTAL_LEVEL_GAME);
        assertEquals(3, SharePrefUtils.getInt(COUNTER, 0));
        assertTrue(SharePrefUtils.getString("CACHE_DATA_LEVEL_DEFINE", "").contains("\"target\":300"));
    }

    @Test
    public void counterUnchangedTakesTheCache() throws IOException {
        remoteConfig(2, -1, 1);
        cache(2);
        menu();
        assertCacheUsed();
    }

    @Test
    public void fetchFailedTakesTheCache() throws IOException {
        Files.delete(data.resolve("remote_config.json"));
        // No remote value (active or default) is 5: a failed fetch taken as an answer would refetch
        cache(5);
        menu();
        assertCacheUsed();
        // A failed fetch leaves the stored counter as it was.
        assertEquals(5, SharePrefUtils.getInt(COUNTER, 0));
    }

    @Test
    public void timeOutTakesTheCacheAndALateAnswerIsIgnored() throws Exception {
        // The server blocks reading the remote config from a named pipe until the test writes it
        Path fifo = data.resolve("remote_config.json");
        Files.delete(fifo);
        // mkfifo must exit 0 for the pipe to exist before launch.
        assertEquals(0, new ProcessBuilder("mkfifo", fifo.toString()).start().waitFor());
        // No ad setup on this launch, so that only the level table waits on the remote config
        MenuGame.isReloadInitAds = true;
        cache(5);
        try {
            phone.launch();
            // Time passes on the main thread's clock; the phone would wait on the fetch each step
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TimeoutUtils.TIMEOUT_MILLIS + 100));
            assertCacheUsed();
        } finally {
            // The late answer has a changed counter
            Process writer = new ProcessBuilder("sh", "-c", "printf '%s' \"$0\" > \"$1\"",
                    "{\"BLOCKPUZZLEFREE_REQUEST_LEVEL_DEFINE\": 6}", fifo.toString()).start();
            boolean written = writer.waitFor(10, TimeUnit.SECONDS);
            writer.destroy();
            assertTrue(written);
        }
        phone.waitSeconds(3);
        assertTrue(phone.current() instanceof MenuGame);
        // The late counter of 6 is not stored, and the cached table stays in use.
        assertCacheUsed();
        assertEquals(5, SharePrefUtils.getInt(COUNTER, 0));
    }
}
