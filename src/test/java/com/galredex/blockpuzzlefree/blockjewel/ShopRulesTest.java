package com.galredex.blockpuzzlefree.blockjewel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.galredex.blockpuzzlefree.blockjewel.play.ManagerBottom;

import java.io.IOException;
import java.util.List;

import mylibsutil.util.SharePrefUtils;

import org.andengine.entity.text.Text;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The shop's price and cap rules, and booster counts kept from one PlayGame to the next. */
public class ShopRulesTest extends Harness {
    /** The shop's rows, top to bottom: boom (1000), thunder, hammer, lucky, tornado. */
    private static final int BOOM_ROW = 0;

    @Test
    public void buysOnlyAboveThePriceAndUnderTheCap() throws IOException {
        PlayGame game = play();
        tapOn("Play/btnShop.png", 0);
        phone.waitSeconds(1);
        // A score equal to the price buys nothing and says nothing
        game.currentScore = 1000;
        screen();
        tapOn("Shop/bgCoin.png", BOOM_ROW);
        phone.waitSeconds(0.1);
        assertEquals(1000, game.currentScore);
        assertEquals(3, game.mManagerBottom.numberBoom);
        String screen = screen();
        assertFalse(screen, screen.contains("text \" -1000\"") || screen.contains("Not Enough Coin"));
        // Up to 9, no more
        game.currentScore = 100000;
        // Starting from 3, six taps reach 9. The seventh is refused and charged nothing: 100000 -
        // 6000.
        for (int i = 0; i < 7; i++) {
            tapOn("Shop/bgCoin.png", BOOM_ROW);
        }
        assertEquals(9, game.mManagerBottom.numberBoom);
        assertEquals(100000 - 6 * 1000, game.currentScore);
    }

    @Test
    public void boosterCountsAreSavedAndRestoredInTheNextPlayGame() throws IOException {
        // Past level 1, where a restart keeps the saved progress
        SharePrefUtils.putInt("KeyLevel", 2);
        menu();
        phone.tap(PLAY_X, PLAY_Y);
        phone.waitSeconds(1);
        tapOn("Dialog/btnContinue.png", 0);
        phone.waitSeconds(6);
        PlayGame first = game();
        // 2001 is just above thunder's price of 2000.
        first.currentScore = 2001;
        tapOn("Play/btnShop.png", 0);
        phone.waitSeconds(1);
        tapOn("Shop/bgCoin.png", 1);
        tapOn("Shop/btnResume.png", 0);
        phone.waitSeconds(1);
        dropBooster(ManagerBottom.BOOM, 5, 5);
        phone.waitSeconds(1);
        assertTrue(phone.prefs().contains("KeyThunder=4\n") && phone.prefs().contains("KeyBoom=2\n"));
        // Restart from the pause dialog
        phone.back();
        phone.waitSeconds(1);
        tapOn("Dialog/btnRestart.png", 0);
        phone.waitSeconds(6);
        PlayGame next = game();
        assertNotSame(first, next);
        // ManagerBottom's type order differs from the shop rows. The bought thunder is type 0 and
        // the used boom is type 3.
        int[] counts = {4, 3, 3, 2, 3};
        List<Text> shown = ReflectionHelpers.getField(next.mManagerBottom, "listNumber");
        for (int type = 0; type < 5; type++) {
            assertEquals(counts[type], next.mManagerBottom.getNumberByType(type));
            assertEquals("" + counts[type], shown.get(type).getText().toString());
        }
    }
}
