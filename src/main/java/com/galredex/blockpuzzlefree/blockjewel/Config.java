/*
 * Static settings shared by the game: preference key names, the 10 by 10 board size, board
 * placement and cell size in pixels, and the score for each kind of event.
 */
package com.galredex.blockpuzzlefree.blockjewel;

public class Config {
    public static final String SHAREF_COUNTER_RELOAD_LEVEL_DEFINE="COUNTER_RELOAD_LEVEL_DEFINE";
    public static final String SHAREF_CACHE_DATA_LEVEL_DEFINE="CACHE_DATA_LEVEL_DEFINE";
    /**
     * Not final, so the level count can be changed at run time.
     */
    public static int TOTAL_LEVEL_GAME = 55;
    public static final int TOTAL_COLUM = 10;
    public static final int TOTAL_ROW = 10;
    public static final String KeyScore="KeyScore";
    public static final String KeyLevel="KeyLevel";
    public static final String KeyBoom="KeyBoom";
    public static final String KeyHammer="KeyHammer";
    public static final String KeyLucky="KeyLucky";
    public static final String KeyTonado ="KeyTonado";
    public static final String KeyThunder="KeyThunder";
    /**
     * Board origin and cell size; with XStart 20 and 68-pixel cells, column 9 starts at 20 + 9*68
     * = 632 and the board ends at x = 700.
     */
    public static float XStart = 20;
    public static float YStart = 268;
    public static float PWITEM = 68;
    public static float PHITEM = 68;
    public static int SCORE_FOR_1_ITEM = 1;
    public static int SCORE_DELETE_FOR_1_ITEM = 5;
    public static int SCORE_GOOD = 20;
    public static int SCORE_PEFECT = 50;
    public static int SCORE_WONDERFUL = 100;
    /**
     * Computed once when the class loads, from XStart's starting value of 20, giving 40; later
     * changes to XStart do not update it.
     */
    public static final float PADDING = XStart * 2;
    public static String DEVERLOPER = "BAZOOKA+Studio";
}
