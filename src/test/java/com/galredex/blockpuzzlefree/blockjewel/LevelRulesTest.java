/*
 * Checks DefineLevel.get with no running game. With the static dataLevel null it answers from the
 * built-in table, and with a DataAllLevelCached set it answers from that table's items.
 */
package com.galredex.blockpuzzlefree.blockjewel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.galredex.blockpuzzlefree.blockjewel.model.DataAllLevelCached;
import com.galredex.blockpuzzlefree.blockjewel.play.DataItemLevel;
import com.galredex.blockpuzzlefree.blockjewel.play.DefineLevel;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** DefineLevel.get: the built-in table, and the server's table when one is cached. */
public class LevelRulesTest {

    /**
     * dataLevel is static and lives on between tests in one JVM, so clearing it keeps one test's
     * table out of the next.
     */
    @After
    public void forgetTable() {
        DefineLevel.dataLevel = null;
    }

    @Test
    public void builtInTableAndItsAllZeroOutOfRange() {
        DefineLevel.dataLevel = null;
        assertLevel(DefineLevel.get(1), 1, 500, 300);
        assertLevel(DefineLevel.get(55), 55, 138000, 900);
        // 0 and 56 lie just outside levels 1 to 55, and each gives an item whose level, target and
        // time are all 0.
        for (int level : new int[] {0, 56}) {
            assertLevel(DefineLevel.get(level), 0, 0, 0);
        }
    }

    @Test
    public void serverTableClampsOutOfRangeLevels() {
        List<DataItemLevel> levels = Arrays.asList(new DataItemLevel(1, 0, 300, 60, 1),
                new DataItemLevel(2, 0, 800, 90, 1), new DataItemLevel(3, 0, 1500, 120, 1));
        DefineLevel.dataLevel = new DataAllLevelCached(3, levels);
        // assertSame: get returns the table's own item objects, not copies.
        assertSame(levels.get(1), DefineLevel.get(2));
        // A level below the first clamps to the first item, and 99 clamps to the last.
        assertSame(levels.get(0), DefineLevel.get(0));
        assertSame(levels.get(2), DefineLevel.get(99));
    }

    private static void assertLevel(DataItemLevel item, int level, int target, int time) {
        assertEquals(level, item.getLevel());
        assertEquals(target, item.getTarget());
        assertEquals(time, item.getTime());
    }
}
