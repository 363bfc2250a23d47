/*
 * Each test starts a game through the harness, lays cells with put or fill, drags a booster button
 * onto a board cell with dropBooster, advances engine time and then checks the board array and the
 * score. Every removed cell is worth 5 points in these checks. count and fill go over the same
 * 10x10 board array that board() reads.
 */
package com.galredex.blockpuzzlefree.blockjewel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.galredex.blockpuzzlefree.blockjewel.play.ManagerBottom;
import com.galredex.blockpuzzlefree.blockjewel.play.ManagerItemNext;

import java.io.IOException;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

/** What each booster takes off the board, dragged from its button. */
public class BoosterRulesTest extends Harness {

    @Test
    public void thunderTakesRowAndColumnAndBoomA3x3CutAtTheCorner() throws IOException {
        PlayGame game = play();
        // A full board gives thunder a whole row and a whole column to take.
        fill(0);
        // Row 3 and column 6 hold 10 + 10 cells, but the crossing cell (3,6) is shared, so 19 go.
        // That gives the 19 x 5 = 95 checked below.
        dropBooster(ManagerBottom.THUNDER, 3, 6);
        phone.waitSeconds(1);
        for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 10; col++) {
                // A cell stays only if it is off both row 3 and column 6.
                assertEquals(row + "," + col, row != 3 && col != 6, board()[row][col] != null);
            }
        }
        assertEquals(19 * 5, game.currentScore);

        // At the corner, the 3x3 around (0,0) is cut to rows 0-1 and columns 0-1, which is 4
        // cells.
        dropBooster(ManagerBottom.BOOM, 0, 0);
        phone.waitSeconds(2);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                assertEquals(row + "," + col, row == 2 || col == 2, board()[row][col] != null);
            }
        }
        // After thunder 100 - 19 = 81 cells are left, and boom takes 4 of them.
        assertEquals(81 - 4, count());
        // (19 + 4) x 5 = 115, with the thunder score kept.
        assertEquals((19 + 4) * 5, game.currentScore);
    }

    @Test
    public void hammerTakesOneColourAndRefusesAnEmptyCell() throws IOException {
        PlayGame game = play();
        Sprite button = shown("Play/iconHammer.png").get(0);
        for (int col = 0; col < 10; col++) {
            // Colours run 0,1,2,0,1,2,0,1,2,0, so colour 1 sits at columns 1, 4 and 7 only.
            put(5, col, col % 3);
        }
        // An empty cell: the count is kept and the button goes back
        dropBooster(ManagerBottom.HAMMER, 0, 0);
        phone.waitSeconds(1);
        // The starting count of 3 is unchanged, so a refused drop costs nothing.
        assertEquals(3, game.mManagerBottom.numberHammer);
        assertEquals(246, button.getX(), 0.01);
        assertEquals(94, button.getY(), 0.01);
        // Only the 10 cells of row 5 are on the board.
        assertEquals(10, count());

        // Cell (5,4) has colour 4 % 3 = 1, so its three colour-1 cells go and the score is 3 x 5.
        dropBooster(ManagerBottom.HAMMER, 5, 4);
        phone.waitSeconds(3);
        for (int col = 0; col < 10; col++) {
            assertEquals(col % 3 != 1, board()[5][col] != null);
        }
        assertEquals(3 * 5, game.currentScore);
        assertEquals(2, game.mManagerBottom.numberHammer);
    }

    @Test
    public void luckyTakesAllOfFewerThan10CellsElseFrom10ToAllButOne() throws Exception {
        PlayGame game = play();
        // Its timer only waits: the cells go out on the engine's update thread, not on the timer's
        put(2, 0, 0);
        // These are called straight on ManagerItem, with no drag, so only the timing of the
        // removal is under test.
        game.mManagerItem.useLucky(new Point(2, 0));
        game.mManagerItem.animationDeleteItemByLucky();
        // This is real time with no engine time passing, so the tray must stay locked.
        Thread.sleep(500);
        assertFalse(ManagerItemNext.isTouchItem);
        // Once the engine has run 0.5 s, touch on the tray is given back.
        phone.waitSeconds(0.5);
        assertTrue(ManagerItemNext.isTouchItem);

        // Nine cells is fewer than 10, so lucky takes all of them.
        for (int col = 0; col < 9; col++) {
            put(2, col, 0);
        }
        // The target (7,7) is an empty cell, yet all 9 go.
        dropBooster(ManagerBottom.LUCKY, 7, 7);
        phone.waitSeconds(2);
        assertEquals(0, count());

        // Rows 0-2 by columns 0-8 make 27 cells, at least 10, so at least 10 go and at least one
        // stays.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                put(row, col, 0);
            }
        }
        dropBooster(ManagerBottom.LUCKY, 7, 7);
        phone.waitSeconds(0.1);
        int left = count();
        assertTrue(left + " of 27 left", left >= 1 && left <= 27 - 10);
    }

    /** Fills the whole board with cells of this colour. */
    private void fill(int color) {
        for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 10; col++) {
                put(row, col, color);
            }
        }
    }

    /**
     * Number of non-null entries in the 10x10 board array.
     */
    private int count() {
        int count = 0;
        for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 10; col++) {
                count += board()[row][col] != null ? 1 : 0;
            }
        }
        return count;
    }
}
