/*
 * Each test launches MenuGame on the harness's phone and acts through taps at fixed screen
 * coordinates, back presses and dialog buttons. It then reads the phone's screen listing, its
 * preferences dump, AdManager or the log. Preferences written through SharePrefUtils, and files
 * written with serve or remoteConfig, must be in place before menu() or phone.launch(), because
 * the launch reads and fetches them. line picks out the single screen line that a check needs.
 */
package com.galredex.blockpuzzlefree.blockjewel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.util.SharePrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The jobs that MenuGame does (start menu, sound and music, rate and more apps, continue or new game,
 * exit dialog, level table, update prompt, navigate ad), each run as the start command runs it.
 */
public class MenuJobsTest extends Harness {
    /**
     * The bottom row of menu tiles is at y 1004, with Sound, Music and Rate at these x values.
     */
    static final float SOUND_X = 170, MUSIC_X = 360, RATE_X = 550, TILES_Y = 1004;
    /**
     * The Continue and New Game buttons of the returning-player dialog sit at PLAY_X at these
     * heights.
     */
    static final float CONTINUE_Y = 591, NEW_GAME_Y = 748;
    /**
     * The screen prints an opened view intent as this prefix, then the URI and a newline.
     */
    static final String VIEW = "intent android.intent.action.VIEW ";
    /** The served navigate ad, as AdManager holds it and as it is cached, up to its country. */
    static final String SERVED_AD =
            "Advertisement[appName=Jewel Match Demo, packageName=com.example.jewelmatch";
    /**
     * The stored JSON is cut before its country value, so a test appends the country and the
     * closing characters.
     */
    static final String CACHED_AD = "SHARE_PREFS_CACHE_NAVIGATE_APP={\"appName\":\"Jewel Match Demo\","
            + "\"packageName\":\"com.example.jewelmatch\",\"local\":\"";

    /** The screen's line that holds `what`, or "" when there is none. */
    static String line(String screen, String what) {
        for (String line : screen.split("\n")) {
            if (line.contains(what)) {
                return line;
            }
        }
        // Returning "" rather than null lets endsWith and contains checks fail as assertions
        // instead of throwing.
        return "";
    }

    @Test
    public void job1StartShowsLoadingThenMenuWithMusicAndBanner() throws IOException {
        phone.launch();
        // This is read before any time passes, so the loading screen must come first.
        assertTrue(screen().contains("sprite Loading/bgLoading.png"));
        phone.waitSeconds(3);
        String menu = screen();
        for (String sprite : new String[] {"Menu/txtTitle.png", "Menu/btnStart.png", "Menu/btnSound.png",
                "Menu/btnMusic.png", "Menu/btnRate.png"}) {
            assertTrue(sprite, menu.contains("sprite " + sprite));
        }
        // No loading asset remains once the menu is up.
        assertFalse(menu, menu.contains("Loading/"));
        assertTrue(menu, menu.contains("music Music/music_menu.ogg"));
        assertTrue(menu, menu.contains("banner slot: visible, holds TextView \"Ad\""));
        // The first launch shows no more-apps banner and marks the next launch as a second one
        assertFalse(menu, menu.contains("More/more_banner"));
        assertTrue(phone.prefs().contains("isFirstOpenApp=false"));
    }

    @Test
    public void job2SoundAndMusicTilesFlipSaveAndAreObeyedInPlay() throws IOException {
        // A saved level makes the player a returning one, so Play later opens the Continue/New
        // Game dialog.
        SharePrefUtils.putInt("KeyLevel", 2);
        menu();
        screen(); // takes what the launch played
        phone.tap(SOUND_X, TILES_Y);
        // After the tap the tile shows its other frame, here tile 1.
        assertTrue(line(screen(), "Menu/btnSound.png").endsWith("tile 1"));
        phone.tap(MUSIC_X, TILES_Y);
        String menu = screen();
        assertTrue(line(menu, "Menu/btnMusic.png").endsWith("tile 1"));
        // Sound off: the tap on Music made no click
        assertFalse(menu, menu.contains("\nsound "));
        String prefs = phone.prefs();
        // Both switches are saved as false, so later launches and PlayGame read them off.
        assertTrue(prefs, prefs.contains("sound=false") && prefs.contains("music=false"));

        phone.tap(PLAY_X, PLAY_Y);
        phone.waitSeconds(1);
        // Play opens the dialog first, and Continue is its upper button.
        phone.tap(PLAY_X, CONTINUE_Y);
        phone.waitSeconds(5);
        // Continue plays the saved level (job 4)
        assertEquals(2, game().level);
        String play = screen();
        // In play, neither sound nor music is heard.
        assertFalse(play, play.contains("\nsound ") || play.contains("\nmusic "));
    }

    @Test
    public void job3RateAndMoreAppsBannerOpenTheirStorePages() throws IOException {
        // With isFirstOpenApp false the launch counts as a second one, so a more-apps banner shows
        // (job 1 shows none).
        SharePrefUtils.putBoolean("isFirstOpenApp", false);
        menu();
        String menu = screen();
        // One of the two banners shows at the top right, the other is moved off screen
        String banner = line(menu, "More/more_banner");
        // A split into exactly 2 pieces means the listing holds exactly one banner sprite.
        assertEquals(menu, 2, menu.split("sprite More/more_banner_").length);
        // Banner 1 leads to one store page and the other banner to the other.
        String target = banner.contains("more_banner_1") ? "com.galredex.goldminer"
                : "com.galredex.jeweldeluxe.jewelfree";

        phone.tap(RATE_X, TILES_Y);
        // Rate opens the store details of the game's own package.
        assertTrue(screen().contains(VIEW + "market://details?id=" + context().getPackageName() + "\n"));
        // This is the top-right corner, where the visible banner sits.
        phone.tap(617, 100);
        assertTrue(screen().contains(VIEW + "market://details?id=" + target + "\n"));
        // "More games" is on PlayGame's game-over dialog (the PlayGame-side tests)
    }

    @Test
    public void job4ReturningPlayerGetsContinueOrNewGameAndNewGameStartsOver() throws IOException {
        SharePrefUtils.putInt("KeyLevel", 3);
        SharePrefUtils.putInt("KeyScore", 900);
        menu();
        phone.tap(PLAY_X, PLAY_Y);
        phone.waitSeconds(1);
        String dialog = screen();
        assertTrue(phone.current() instanceof MenuGame);
        // The dialog names the saved level.
        assertTrue(dialog, dialog.contains("text \"LEVEL 3\""));
        assertTrue(dialog, dialog.contains("sprite Dialog/btnContinue.png"));
        assertTrue(dialog, dialog.contains("sprite Dialog/btnNewGame.png"));

        phone.tap(PLAY_X, NEW_GAME_Y);
        phone.waitSeconds(5);
        assertTrue(phone.current() instanceof PlayGame);
        assertEquals(1, game().level);
        assertEquals(0, game().currentScore);
        // New Game drops the saved level 3 from the preferences.
        assertFalse(phone.prefs().contains("KeyLevel=3"));
    }

    @Test
    public void job5BackShowsExitDialogCancelReturnsExitEnds() throws IOException {
        menu();
        phone.back();
        String dialog = screen();
        // The dialog line lists its buttons, and the banner is hidden while the dialog shows.
        assertTrue(dialog, line(dialog, "dialog ").contains("[Exit] [Cancel]"));
        assertTrue(dialog, dialog.contains("banner slot: hidden"));

        phone.button("Cancel");
        String menu = screen();
        // Cancel leaves no dialog and brings the banner back.
        assertNull(phone.dialog());
        assertTrue(menu, menu.contains("sprite Menu/btnStart.png"));
        assertTrue(menu, menu.contains("banner slot: visible"));

        phone.back();
        phone.button("Exit");
        // Exit ends the game on the phone.
        assertTrue(phone.ended());
    }

    @Test
    public void job6LevelTableFetchedCachedAndPlayedByANewPlayer() throws IOException {
        menu();
        // The served table is stored as a string, and its level count replaces the 55 the harness
        // sets before each test.
        assertTrue(SharePrefUtils.getString("CACHE_DATA_LEVEL_DEFINE", "").contains("\"target\":300"));
        assertEquals(5, Config.TOTAL_LEVEL_GAME);
        // A new player goes straight in (job 4), and plays by the server's table (built-in: 500)
        phone.tap(PLAY_X, PLAY_Y);
        // There is no dialog and no wait: a new player is in PlayGame at once.
        assertTrue(phone.current() instanceof PlayGame);
        phone.waitSeconds(2.5);
        String play = screen();
        // The target popup and the score target both show the served 300.
        assertTrue(play, play.contains("text \"Get  300 Scores\""));
        assertTrue(play, play.contains("text \"300\""));
    }

    /** A second launch: the level table cached, remote version 8, the server's update info. */
    private String updatePrompt(String force, String urlSwitch) throws IOException {
        // A cached level table marks this as a later launch, on which the update check runs.
        SharePrefUtils.putString("CACHE_DATA_LEVEL_DEFINE",
                "{\"totalLevels\":1,\"levelConfigs\":[{\"level\":1,\"target\":300,\"time\":300}]}");
        // Remote update counter 8 is paired with the update info served next.
        remoteConfig(1, 8, 1);
        serve("Game/API/Update/CheckGameUpdate.json", "{\"data\":{\"appInfo\":{\"forceUpdate\":\""
                + force + "\",\"urlSwitch\":\"" + urlSwitch + "\"}}}");
        menu();
        // The test reads only the dialog's line.
        return line(screen(), "dialog ");
    }

    @Test
    public void job7ForcedUpdateHasOnlyUpdateWhichOpensTheStorePage() throws IOException {
        String dialog = updatePrompt("yes", "");
        assertTrue(dialog, dialog.contains("\"A new version of the game is available. Update now?\""));
        // A forceUpdate of "yes" leaves only Update, and the dialog cannot be cancelled.
        assertTrue(dialog, dialog.endsWith("[Update] (not cancelable)"));
        phone.back();
        // Back leaves the forced dialog up.
        assertTrue(phone.dialog() != null);
        phone.button("Update");
        assertTrue(screen().contains(VIEW + "market://details?id=" + context().getPackageName() + "\n"));
        // Update opens the game's own store page and closes the dialog.
        assertNull(phone.dialog());
    }

    @Test
    public void job7OptionalUpdateCanBeCancelledAndOpensTheGivenLink() throws IOException {
        String dialog = updatePrompt("no", "https://example.com/new-block-puzzle");
        // A forceUpdate of "no" adds Cancel.
        assertTrue(dialog, dialog.endsWith("[Update] [Cancel]"));
        phone.button("Update");
        // A non-empty urlSwitch is opened instead of the store page.
        assertTrue(screen().contains(VIEW + "https://example.com/new-block-puzzle\n"));
    }

    @Test
    public void job8NavigateAdFetchedKeptWithItsCountryAndCached() throws IOException {
        menu();
        // The served ad is held together with the country from the lookup.
        assertTrue(screen().contains("navigate ad: " + SERVED_AD + ", local=VN]\n"));
        // The same ad is cached in preferences with country VN.
        assertTrue(phone.prefs().contains(CACHED_AD + "VN\"}\n"));
    }

    /** A navigate ad cached at remote counter 4. */
    private static void cacheAd() {
        SharePrefUtils.putString("SHARE_PREFS_CACHE_NAVIGATE_APP",
                "{\"appName\":\"Cached Game\",\"packageName\":\"com.example.cached\",\"local\":\"VN\"}");
        // The cached remote counter is 4.
        SharePrefUtils.putInt("SHARF_RELOAD_NAVIGATE_AD", 4);
    }

    @Test
    public void job8NavigateAdFromTheCacheWhenTheRemoteCounterIsUnchanged() throws IOException {
        cacheAd();
        // The remote counter equals the cached 4, so the cached ad is used rather than a fetched
        // one.
        remoteConfig(1, -1, 4);
        menu();
        // String.valueOf prints "null" if no ad is held, so that case fails with a readable
        // message.
        assertEquals("Advertisement[appName=Cached Game, packageName=com.example.cached, local=VN]",
                String.valueOf(AdManager.getInstance().getAdvertisement()));
    }

    @Test
    public void job8NavigateAdFetchedAndCachedAnewWhenTheRemoteCounterIsRaised() throws IOException {
        cacheAd();
        // Counter 5 is above the cached 4, so the ad is fetched again, and the country lookup
        // answers JP.
        remoteConfig(1, -1, 5);
        serve("country", "JP");
        menu();
        assertTrue(screen().contains("navigate ad: " + SERVED_AD + ", local=JP]\n"));
        String prefs = phone.prefs();
        assertTrue(prefs, prefs.contains(CACHED_AD + "JP\"}\n"));
        // The new counter is stored, so the next launch with 5 uses the cache.
        assertTrue(prefs, prefs.contains("SHARF_RELOAD_NAVIGATE_AD=5\n"));
    }

    @Test
    public void job8CountryLookupFailedTakesTheNavigateAdBackAndCachesNothing() throws IOException {
        // An error object, not a country code
        serve("country", "{\"error\": {\"title\": \"Rate limit exceeded\"}}");
        menu();
        // After a failed lookup no ad is held.
        assertTrue(screen().contains("navigate ad: none\n"));
        assertFalse(phone.prefs().contains("SHARE_PREFS_CACHE_NAVIGATE_APP"));
        // The first AdManager log line names the served ad, so it was fetched before being
        // dropped.
        assertTrue(ShadowLog.getLogsForTag("AdManager").get(0).msg.contains(SERVED_AD));
    }
}
