package com.galredex.blockpuzzlefree.blockjewel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.galredex.blockpuzzlefree.blockjewel.play.ManagerItemNext;

import java.io.IOException;
import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** ManagerItem's rules: where a piece fits off the edges, and a row and a column cleared together. */
public class BoardRulesTest extends Harness {

    @Test
    public void fitCheckRefusesCellsOffEachEdgeOfTheBoard() throws IOException {
        play();
        for (int slot = 0; slot < 3; slot++) {
            // With the first cell on (0, 0), each cell gives its offset from that cell. Rows only
            // go down, because the first filled cell is in the top filled row, but columns can go
            // left.
            List<Point> cells = footprint(mask(slot), 0, 0);
            int down = 0;
            int left = 0;
            int right = 0;
            for (Point cell : cells) {
                // down, left and right start at 0, the first cell's own offset, so each bound
                // covers at least that cell.
                down = Math.max(down, cell.x);
                left = Math.min(left, cell.y);
                right = Math.max(right, cell.y);
            }
            // Flush with the bottom right corner, then one cell further right or down
            assertTrue(fits(slot, 9 - down, 9 - right));
            assertFalse(fits(slot, 9 - down, 10 - right));
            assertFalse(fits(slot, 10 - down, 9 - right));
            // Flush with the left edge, then one cell further left
            assertTrue(fits(slot, 9 - down, -left));
            assertFalse(fits(slot, 9 - down, -left - 1));
        }
    }

    @Test
    public void rowAndColumnClearAtOnceAndTheComboResets() throws IOException {
        // The target of 100000 is far above anything this test scores, so clearing lines never
        // ends the level while it runs.
        serveLevels(5, 100000, 300);
        PlayGame game = play();
        Point room = room(0);
        List<Point> piece = footprint(mask(0), room.x, room.y);
        // The piece's first cell completes its row and its column
        for (int i = 0; i < 10; i++) {
            for (Point cell : new Point[] {new Point(room.x, i), new Point(i, room.y)}) {
                // Skips the piece's own cells, which the drop fills, and cells already filled, so
                // each is put at most once.
                if (!piece.contains(cell) && board()[cell.x][cell.y] == null) {
                    put(cell.x, cell.y, 0);
                }
            }
        }
        dropPiece(0, room.x, room.y);
        // Waits for the clear to finish before the board and the score are read.
        phone.waitSeconds(2.5);
        // The column goes with the row
        for (int i = 0; i < 10; i++) {
            assertNull(board()[i][room.y]);
        }
        // The 19 cells (the crossing one once) score 5 x (combo + 1) each, short of the Good
        // bonus's 20
        assertEquals(piece.size() + 19 * 5 * 2, game.currentScore);

        // A placement that clears nothing resets the combo
        room = room(0);
        dropPiece(0, room.x, room.y);
        phone.waitSeconds(0.5);
        assertNotNull(board()[room.x][room.y]);
        // Read by field name, so renaming the field breaks this check.
        assertEquals(0, (int) ReflectionHelpers.getField(game.mManagerItem, "countCombo"));
    }

    /** ManagerItem's fit check for tray piece `slot` with its first cell on (row, col). */
    private boolean fits(int slot, int row, int col) {
        ManagerItemNext.RectangleItem piece = pieces().get(slot);
        // Aims at the centre of the cell, the same point dropPiece drops on.
        return game().mManagerItem.checkIsMoveItemToMatrix((Sprite) piece.getChildByIndex(0),
                Config.XStart + Config.PWITEM * col + Config.PWITEM / 2,
                Config.YStart + Config.PHITEM * row + Config.PHITEM / 2, piece);
    }
}
