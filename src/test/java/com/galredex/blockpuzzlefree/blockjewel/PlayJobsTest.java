/*
 * Drives the puzzle game's play screen end to end, one test per job. Each test starts from the
 * menu or from play(), then acts through phone with taps, drags, back presses and timed waits. It
 * then checks the drawn sprites and texts, the saved preferences and fields of the PlayGame in
 * use. Some tests set the level table with serveLevels, whose three arguments the tests use as
 * level count, score target and time in seconds. Private helpers turn the scene back into data as
 * (row, col) board points, timer bar width, button tiles and shop badges, and outOfMoves rebuilds
 * the board until the game-over dialog appears. ManagerItemNext.isTouchItem is a static flag, read
 * here to tell whether the tray takes touches.
 */
package com.galredex.blockpuzzlefree.blockjewel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.galredex.blockpuzzlefree.blockjewel.play.Item;
import com.galredex.blockpuzzlefree.blockjewel.play.ManagerBottom;
import com.galredex.blockpuzzlefree.blockjewel.play.ManagerItemNext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/**
 * One test a PlayGame job (level start, tray and board, line clears, level up, game over, boosters,
 * shop, pause, win, sound and music), run as the start command runs the game.
 */
public class PlayJobsTest extends Harness {

    @Test
    public void job09_levelStartShowsTheLevelThenRunsTheTimer() throws IOException {
        menu();
        phone.tap(PLAY_X, PLAY_Y);
        phone.waitSeconds(2.5);
        // Level 1 of the served table: target 300
        String screen = screen();
        // The level number, the target, a score of 0 and the target banner must each be drawn as a
        // text node; the quotes match the way the screen dump prints texts.
        for (String text : new String[] {"\"1\"", "\"300\"", "\"0\"", "\"Get  300 Scores\""}) {
            assertTrue(text + " in\n" + screen, screen.contains("text " + text + " at"));
        }
        assertTrue(screen, screen.contains("sprite Taget/bgTaget.png"));
        // While the banner is up the timer has not started, so the bar is still at its full width
        // of 488.
        assertEquals(488, barWidth(), 0);
        assertFalse(ManagerItemNext.isTouchItem);

        // At six seconds in, the banner is gone, the tray is touchable and holds three pieces at
        // their small tray scale, and the timer has begun to shrink the bar.
        phone.waitSeconds(3.5);
        assertFalse(shows("Taget/bgTaget.png"));
        assertTrue(ManagerItemNext.isTouchItem);
        assertEquals(3, pieces().size());
        for (ManagerItemNext.RectangleItem piece : pieces()) {
            assertEquals(0.4f, piece.getScaleX(), 0.001);
        }
        float width = barWidth();
        assertTrue(width < 488);
        phone.waitSeconds(1);
        assertTrue(barWidth() < width);
    }

    @Test
    public void job10_piecesPreviewDropAndGoBack() throws IOException {
        PlayGame game = play();
        int[][] mask = mask(0);
        List<Point> cells = footprint(mask, 4, 4);
        // While the piece moves over the board, the cells under it light up. The finger holds the
        // 5x5-cell piece by its bottom middle; its first cell is to go on cell (4, 4).
        Point anchor = anchor(mask);
        // The board cell pitch is 68 px and a held piece spans 5 x 5 cells, so the finger sits
        // half a piece (170) right of and a whole piece (340) below the piece's top-left corner.
        // Subtracting the anchor moves the first filled cell onto (4, 4). With anchor (0, 0) this
        // gives x = XStart + 442 and y = YStart + 612.
        float x = Config.XStart + 68 * 4 - anchor.y * 68 + 5 * 68 / 2f;
        float y = Config.YStart + 68 * 4 - anchor.x * 68 + 5 * 68;
        touch(trayX(0), TRAY_Y, TouchEvent.ACTION_DOWN);
        // The drag passes a midpoint before reaching the target, so the game sees two move events.
        touch((trayX(0) + x) / 2, (TRAY_Y + y) / 2, TouchEvent.ACTION_MOVE);
        touch(x, y, TouchEvent.ACTION_MOVE);
        assertEquals(new HashSet<>(cells), preview());
        touch(x, y, TouchEvent.ACTION_UP);
        phone.waitSeconds(0.5);
        // Dropped where it fits: on those cells, +1 a cell, out of the tray
        assertEquals(new HashSet<>(cells), filled());
        // Placing a piece scores one point for each of its cells.
        assertEquals(cells.size(), game.currentScore);
        assertTrue(preview().isEmpty());
        assertEquals(2, pieces().size());

        // Dropped where it does not fit (onto the placed piece): back to its tray slot
        ManagerItemNext.RectangleItem second = pieces().get(0);
        float home = second.getX();
        // Cell (4, 4) is now taken, so this drop cannot fit. The piece must return to its slot at
        // tray scale, and the board and score must stay as they were.
        dropPiece(0, 4, 4);
        phone.waitSeconds(0.5);
        assertEquals(2, pieces().size());
        assertEquals(home, second.getX(), 0.01);
        assertEquals(0.4f, second.getScaleX(), 0.01);
        assertEquals(new HashSet<>(cells), filled());
        assertEquals(cells.size(), game.currentScore);

        // Once all three are placed, three new ones
        for (int i = 0; i < 2; i++) {
            Point room = room(0);
            dropPiece(0, room.x, room.y);
            phone.waitSeconds(0.5);
        }
        assertEquals(3, pieces().size());
        assertFalse(pieces().contains(second));
        assertTrue(ManagerItemNext.isTouchItem);
    }

    @Test
    public void job11_lineClearsComboAndBonus() throws IOException {
        // The target of 100000 keeps a level-up from cutting into the three clears.
        serveLevels(5, 100000, 300);
        PlayGame game = play();
        String[] bonusText = {"Effects/txtGood.png", "Effects/txtPerfect.png", "Effects/txtExcellent.png"};
        int[] bonus = {20, 50, 100};
        int score = 0;
        // Three clears in a row, of 2, 3 and 4 full rows (20, 30, 40 cells)
        for (int combo = 1; combo <= 3; combo++) {
            int lines = combo + 1;
            Point room = room(0);
            List<Point> piece = footprint(mask(0), room.x, room.y);
            // The piece's own rows come first in this ordered set, then every row. The first
            // `lines` entries therefore start with the rows the drop touches, and the other rows
            // only pad the count.
            Set<Integer> rows = new LinkedHashSet<>();
            for (Point cell : piece) {
                rows.add(cell.x);
            }
            for (int row = 0; row < 10; row++) {
                rows.add(row);
            }
            List<Integer> full = new ArrayList<>(rows).subList(0, lines);
            for (int row : full) {
                for (int col = 0; col < 10; col++) {
                    // Every empty cell of the chosen rows is filled, except those the piece will
                    // cover, so dropping the piece completes exactly those rows.
                    if (board()[row][col] == null && !piece.contains(new Point(row, col))) {
                        put(row, col, 0);
                    }
                }
            }
            dropPiece(0, room.x, room.y);
            phone.waitSeconds(0.3);
            // The bonus picture depends on the combo: Good for the first clear, Perfect for the
            // second, Excellent for the third.
            assertTrue(bonusText[combo - 1], shows(bonusText[combo - 1]));
            phone.waitSeconds(2.5);
            for (int row : full) {
                for (int col = 0; col < 10; col++) {
                    assertNull(board()[row][col]);
                }
            }
            // +1 a placed cell, +5 a cleared cell and the bonus, both times (combo + 1)
            score += piece.size() + (lines * 10 * 5 + bonus[combo - 1]) * (combo + 1);
            assertEquals(score, game.currentScore);
            // mTextCombo is private, so it is read by reflection. It is still null after a single
            // clear and reads "Combo X 2", then "Combo X 3", on the later ones.
            Text comboText = ReflectionHelpers.getField(game.mManagerItem, "mTextCombo");
            if (combo == 1) {
                assertNull(comboText);
            } else {
                assertEquals("Combo X " + combo, comboText.getText().toString());
                assertTrue(comboText.getX() > 0);
            }
        }
    }

    @Test
    public void job12_levelUpSavesAndStartsTheNextLevelAndTheLastClearsProgress() throws IOException {
        // With two levels and a target of 1, any drop ends level 1.
        serveLevels(2, 1, 300);
        PlayGame first = play();
        Point room = room(0);
        int cells = footprint(mask(0), room.x, room.y).size();
        dropPiece(0, room.x, room.y);
        phone.waitSeconds(1.5);
        assertTrue(shows("LevelUp/bgLevelUp.png"));
        phone.waitSeconds(3.5);
        // Levelling up replaces the screen with a new PlayGame instance.
        assertNotSame(first, phone.current());
        assertTrue(phone.current() instanceof PlayGame);
        // The saved level, the score carried over (one point per placed cell) and each booster
        // count of 3 must each appear as a whole line of the preferences dump.
        String prefs = phone.prefs();
        for (String saved : new String[] {"KeyLevel=2", "KeyScore=" + cells, "KeyThunder=3", "KeyHammer=3",
                "KeyLucky=3", "KeyBoom=3", "KeyTonado=3"}) {
            assertTrue(saved + " in\n" + prefs, prefs.contains(saved + "\n"));
        }
        // After the level-start banner, the new game shows level 2 and keeps the carried score.
        phone.waitSeconds(6);
        assertEquals("2", game().mTextLevel.getText().toString());
        assertEquals(cells, game().currentScore);

        // Level 2 is the last (totalLevels 2): its level-up clears the saved progress
        PlayGame second = game();
        room = room(0);
        dropPiece(0, room.x, room.y);
        phone.waitSeconds(5);
        assertNotSame(second, phone.current());
        prefs = phone.prefs();
        // Neither key may remain once the last level is passed.
        assertFalse(prefs, prefs.contains("KeyLevel=") || prefs.contains("KeyScore="));
        phone.waitSeconds(6);
        assertEquals("1", game().mTextLevel.getText().toString());
        assertEquals(0, game().currentScore);
    }

    @Test
    public void job13_outOfMovesDialog() throws IOException {
        PlayGame game = play();
        outOfMoves();
        assertTrue(shows("Dialog/titleGameOver.png"));
        assertFalse(shows("Dialog/titleTimeOut.png"));
        screen();
        // More Games must open a market search for the developer name held in Config.
        tapOn("Dialog/btnMoreGame.png", 0);
        assertTrue(screen().contains("intent android.intent.action.VIEW market://search?q=pub:"
                + Config.DEVERLOPER + "\n"));
        // Try again and Close start the level again
        for (String button : new String[] {"Dialog/btnRestart.png", "Dialog/btnClose.png"}) {
            tapOn(button, 0);
            phone.waitSeconds(1);
            assertNotSame(button, game, phone.current());
            game = game();
            phone.waitSeconds(6);
            assertEquals("1", game.mTextLevel.getText().toString());
            assertEquals(0, filled().size());
            outOfMoves();
        }
        tapOn("Dialog/btnMenu.png", 0);
        phone.waitSeconds(1);
        assertTrue(phone.current() instanceof MenuGame);
    }

    @Test
    public void job14_timeOut() throws IOException {
        // A 6-second limit lets the timer run out within the test.
        serveLevels(5, 100000, 6);
        PlayGame game = play();
        float width = barWidth();
        StringBuilder played = new StringBuilder(screen());
        phone.waitSeconds(2);
        // At two seconds the bar has shrunk but is still above a tenth of 488, and no alarm has
        // played yet.
        assertTrue(barWidth() < width && barWidth() > 488 / 10f);
        played.append(screen());
        assertFalse(played.toString().contains("music Music/alarm.ogg"));
        phone.waitSeconds(4);
        played.append(screen());
        // At six seconds the time-out dialog is shown, not the game-over one, and the tray no
        // longer takes touches.
        assertTrue(barWidth() <= 0);
        assertTrue(shows("Dialog/titleTimeOut.png"));
        assertFalse(shows("Dialog/titleGameOver.png"));
        assertFalse(ManagerItemNext.isTouchItem);
        // The alarm near the end and the end itself come once
        phone.waitSeconds(2);
        played.append(screen());
        // Screen dumps taken before, during and after the end are joined, so a sound played twice
        // would be counted twice.
        assertEquals(1, count(played.toString(), "music Music/alarm.ogg\n"));
        assertEquals(1, count(played.toString(), "music Music/gameover.ogg\n"));
        // The game-over dialog object also serves the time-out and is set as the camera's HUD.
        assertTrue(game.mDialogGameOver != null && game.mDialogGameOver == phone.engine().getCamera().getHUD());
    }

    @Test
    public void job15_boosterFromItsButton() throws IOException {
        PlayGame game = play();
        // listNumber is the private list of booster count texts, one for each type, indexed by the
        // ManagerBottom type constants.
        List<Text> counts = ReflectionHelpers.getField(game.mManagerBottom, "listNumber");
        for (Text count : counts) {
            assertEquals("3", count.getText().toString());
        }
        // The tornado takes what it touches as it grows to 1.2 x 5 cells around its cell
        Point[] near = {new Point(5, 5), new Point(3, 7), new Point(8, 2), new Point(2, 3)};
        Point[] far = {new Point(0, 0), new Point(9, 9), new Point(5, 1)};
        for (Point cell : near) {
            put(cell.x, cell.y, 1);
        }
        for (Point cell : far) {
            put(cell.x, cell.y, 1);
        }
        dropBooster(ManagerBottom.TONADO, 5, 5);
        phone.waitSeconds(4);
        for (Point cell : near) {
            assertNull(board()[cell.x][cell.y]);
        }
        assertEquals(new HashSet<>(Arrays.asList(far)), filled());
        // Each cell the tornado takes scores 5, so the four near cells give 20.
        assertEquals(near.length * 5, game.currentScore);
        assertEquals("2", counts.get(ManagerBottom.TONADO).getText().toString());
        assertTrue(phone.prefs().contains("KeyTonado=2\n"));
        // Two more uses bring the count to 1, then 0, and the 0 is saved.
        for (int left = 1; left >= 0; left--) {
            dropBooster(ManagerBottom.TONADO, 5, 5);
            phone.waitSeconds(0.5);
            assertEquals("" + left, counts.get(ManagerBottom.TONADO).getText().toString());
        }
        assertTrue(phone.prefs().contains("KeyTonado=0\n"));
        // None left: the shop opens instead
        dropBooster(ManagerBottom.TONADO, 5, 5);
        phone.waitSeconds(1);
        assertTrue(game.mShop.isShow());
        assertTrue(shows("Shop/bgShop.png"));
        assertEquals(0, game.mManagerBottom.numberTonado);
    }

    @Test
    public void job16_shopBuysForTheScoreAndCloses() throws IOException {
        PlayGame game = play();
        game.currentScore = 20000;
        tapOn("Play/btnShop.png", 0);
        phone.waitSeconds(1);
        assertTrue(shows("Shop/bgShop.png"));
        // The rows, top to bottom, and their prices
        String[] icons = {"Shop/boom.png", "Shop/thunder.png", "Shop/hammer.png", "Shop/star.png", "Shop/tornado.png"};
        // The five purchases cost 15500 in all, leaving 4500 of the 20000.
        int[] prices = {1000, 2000, 3500, 4000, 5000};
        int score = 20000;
        for (int row = 0; row < 5; row++) {
            screen();
            // Row indexes the coin buttons in drawing order, which matches the row order above.
            tapOn("Shop/bgCoin.png", row);
            phone.waitSeconds(0.1);
            score -= prices[row];
            assertEquals(score, game.currentScore);
            assertTrue(screen().contains("text \" -" + prices[row] + "\""));
            // Each row shows its own booster's count
            for (int other = 0; other < 5; other++) {
                // A row that has already been bought shows 4, while a row not yet bought still
                // shows 3.
                assertEquals(icons[other], other <= row ? "4" : "3", rowCount(icons[other]));
            }
        }
        assertEquals("" + score, game.mTextScore.getText().toString());
        // Short of the price: nothing bought
        game.currentScore = 500;
        tapOn("Shop/bgCoin.png", 0);
        phone.waitSeconds(0.1);
        assertTrue(screen().contains("text \"Not Enough Coin\""));
        assertEquals(500, game.currentScore);
        assertEquals("4", rowCount("Shop/boom.png"));
        // The close button
        tapOn("Shop/btnResume.png", 0);
        phone.waitSeconds(1);
        assertTrue(game.mShop.isHide());
        assertFalse(shows("Shop/bgShop.png"));
        assertTrue(ManagerItemNext.isTouchItem);
    }

    @Test
    public void job17_pauseStopsTheGameAndItsButtonsWork() throws IOException {
        PlayGame first = play();
        tapOn("Play/btnPause.png", 0);
        phone.waitSeconds(1);
        assertTrue(shows("Dialog/titlePause.png"));
        float width = barWidth();
        phone.waitSeconds(1);
        // While paused, the bar keeps the same width.
        assertEquals(width, barWidth(), 0);
        tapOn("Dialog/btnResume.png", 0);
        phone.waitSeconds(1);
        assertFalse(shows("Dialog/titlePause.png"));
        width = barWidth();
        phone.waitSeconds(0.5);
        assertTrue(barWidth() < width);
        // By Back; Close returns too
        phone.back();
        phone.waitSeconds(1);
        assertTrue(shows("Dialog/titlePause.png"));
        width = barWidth();
        tapOn("Dialog/btnClose.png", 0);
        phone.waitSeconds(1);
        assertFalse(shows("Dialog/titlePause.png"));
        assertTrue(barWidth() < width);
        // Restart starts the level again
        phone.back();
        phone.waitSeconds(1);
        tapOn("Dialog/btnRestart.png", 0);
        phone.waitSeconds(1);
        assertNotSame(first, phone.current());
        assertTrue(phone.current() instanceof PlayGame);
        // The wait lets the restarted level's banner finish before Back opens the pause dialog
        // again.
        phone.waitSeconds(6);
        // Menu leaves
        phone.back();
        phone.waitSeconds(1);
        tapOn("Dialog/btnMenu.png", 0);
        phone.waitSeconds(1);
        assertTrue(phone.current() instanceof MenuGame);
    }

    @Test
    public void job18_backClosesTheShop() throws IOException {
        PlayGame game = play();
        tapOn("Play/btnShop.png", 0);
        phone.waitSeconds(1);
        assertTrue(game.mShop.isShow());
        phone.back();
        phone.waitSeconds(1);
        assertTrue(game.mShop.isHide());
        assertFalse(shows("Shop/bgShop.png"));
        // Back closes the open shop without opening the pause dialog.
        assertNull(game.mDialogPause);
        assertTrue(ManagerItemNext.isTouchItem);
    }

    @Test
    public void job19_winDialog() throws IOException {
        PlayGame game = play();
        // The win dialog is called up directly rather than by playing to a win.
        game.createDialogWin();
        phone.waitSeconds(1);
        assertTrue(shows("Dialog/titleWin.png"));
        tapOn("Dialog/btnMenu.png", 0);
        phone.waitSeconds(1);
        assertTrue(phone.current() instanceof MenuGame);
    }

    @Test
    public void job02_pauseDialogSoundAndMusic() throws IOException {
        play();
        tapOn("Play/btnPause.png", 0);
        phone.waitSeconds(1);
        screen();
        tapOn("Dialog/btnMusic.png", 0);
        // Tile 1 is the off look of the toggle and tile 0 the on look, and each press saves the
        // new state.
        assertEquals(1, tile("Dialog/btnMusic.png"));
        assertTrue(phone.prefs().contains("music=false\n"));
        tapOn("Dialog/btnMusic.png", 0);
        assertEquals(0, tile("Dialog/btnMusic.png"));
        assertTrue(phone.prefs().contains("music=true\n"));
        // Heard again: the music had stopped
        assertTrue(screen().contains("music Music/music.ogg\n"));
        // Sound off: no more click sounds
        tapOn("Dialog/btnSound.png", 0);
        assertEquals(1, tile("Dialog/btnSound.png"));
        assertTrue(phone.prefs().contains("sound=false\n"));
        // This screen dump is taken before Resume so that the last dump holds only what follows.
        // With sound off, even the Resume click plays nothing.
        screen();
        tapOn("Dialog/btnResume.png", 0);
        phone.waitSeconds(1);
        assertFalse(screen().contains("\nsound "));
    }

    /**
     * Leaves the player out of moves, the game-over dialog up: the board is filled but for its
     * diagonal, which no line can then fill and no piece of two cells or more can take, and for
     * gaps where the tray's single cells (else one piece) are then dropped.
     */
    private void outOfMoves() {
        // Each round rebuilds the board and drops pieces. Five rounds without the game-over dialog
        // fail the test.
        for (int round = 0; game().mDialogGameOver == null; round++) {
            assertTrue("moves left after " + round + " rounds", round < 5);
            List<ManagerItemNext.RectangleItem> drop = new ArrayList<>();
            for (ManagerItemNext.RectangleItem piece : pieces()) {
                // A piece drawn with a single child is a one-cell piece, and only those can fill a
                // gap without breaking the diagonal.
                if (piece.getChildCount() == 1) {
                    drop.add(piece);
                }
            }
            if (drop.isEmpty()) {
                drop.add(pieces().get(0));
            }
            Set<Point> gaps = new HashSet<>();
            List<Point> anchors = new ArrayList<>();
            for (ManagerItemNext.RectangleItem piece : drop) {
                // Cells 0 to 99 are tried as (cell / 10, cell % 10) until this piece gets an
                // anchor. An anchor is accepted when the whole footprint stays on the board, off
                // the diagonal and off the gaps already taken by earlier pieces.
                for (int cell = 0; anchors.size() < drop.indexOf(piece) + 1; cell++) {
                    List<Point> cells = footprint((int[][]) piece.getUserData(), cell / 10, cell % 10);
                    if (cells.stream().allMatch(c -> c.x >= 0 && c.x < 10 && c.y >= 0 && c.y < 10
                            && c.x != c.y && !gaps.contains(c))) {
                        gaps.addAll(cells);
                        anchors.add(new Point(cell / 10, cell % 10));
                    }
                }
            }
            Item[][] board = board();
            for (int row = 0; row < 10; row++) {
                for (int col = 0; col < 10; col++) {
                    // The board is rewritten so that only the diagonal and the chosen gaps are
                    // empty, and every other cell holds an item of type 0.
                    boolean empty = row == col || gaps.contains(new Point(row, col));
                    if (empty && board[row][col] != null) {
                        board[row][col].detachSelf();
                        board[row][col] = null;
                    } else if (!empty && board[row][col] == null) {
                        put(row, col, 0);
                    }
                }
            }
            for (int i = 0; i < drop.size(); i++) {
                // The tray shrinks after each drop, so each piece's index is looked up again.
                dropPiece(pieces().indexOf(drop.get(i)), anchors.get(i).x, anchors.get(i).y);
                phone.waitSeconds(0.5);
            }
            phone.waitSeconds(2);
        }
    }

    private void touch(float x, float y, int action) {
        // Each touch goes straight to the engine's scene, followed by a 0.05-second wait.
        phone.engine().onSceneTouchEvent(TouchEvent.obtain(x, y, action));
        phone.waitSeconds(0.05);
    }

    /** The board cells lit up as a drop preview (the white cells shown at alpha 0.3). */
    private Set<Point> preview() {
        Set<Point> cells = new HashSet<>();
        for (Sprite cell : shown("Play/item_white.png")) {
            assertEquals(0.3f, cell.getAlpha(), 0.001);
            // A sprite's top-left position is turned back into (row, col) by taking the board
            // origin away and dividing by the 68 px pitch. For example, y = YStart + 136 gives row
            // 2.
            cells.add(new Point(Math.round((cell.getY() - Config.YStart) / 68),
                    Math.round((cell.getX() - Config.XStart) / 68)));
        }
        return cells;
    }

    private Set<Point> filled() {
        Set<Point> cells = new HashSet<>();
        for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 10; col++) {
                // Each board cell that holds an item counts as filled, as a (row, col) point.
                if (board()[row][col] != null) {
                    cells.add(new Point(row, col));
                }
            }
        }
        return cells;
    }

    private float barWidth() {
        // The timer shows time left as the width of its top sprite, which is read by reflection;
        // full is 488.
        Sprite top = ReflectionHelpers.getField(game().mTimeProgessbar, "mProgessbarTop");
        return top.getWidth();
    }

    private int tile(String asset) {
        // Only the first shown sprite with this asset is read, and it must be an AnimatedSprite.
        return ((AnimatedSprite) shown(asset).get(0)).getCurrentTileIndex();
    }

    /** The count on the badge of the shop row with this icon. */
    private String rowCount(String icon) {
        // The icon's parent is the row sprite. The badge is the child drawn from bgNotiShop, and
        // its first child is the count text.
        Sprite row = (Sprite) shown(icon).get(0).getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildByIndex(i) instanceof Sprite && "Shop/bgNotiShop.png".equals(
                    ((Sprite) row.getChildByIndex(i)).getTextureRegion().getAssetPath())) {
                return ((Text) row.getChildByIndex(i).getChildByIndex(0)).getText().toString();
            }
        }
        throw new AssertionError("no badge by " + icon);
    }

    private static int count(String text, String line) {
        // A limit of -1 keeps trailing empty pieces, so the piece count minus one is the number of
        // matches. For example, "a\na\n" split on "a\n" gives three pieces, which means 2 matches.
        return text.split(Pattern.quote(line), -1).length - 1;
    }
}
