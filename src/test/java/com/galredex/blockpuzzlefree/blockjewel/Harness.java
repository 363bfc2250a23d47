package com.galredex.blockpuzzlefree.blockjewel;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Point;

import com.galredex.blockpuzzlefree.blockjewel.play.DefineItem;
import com.galredex.blockpuzzlefree.blockjewel.play.DefineLevel;
import com.galredex.blockpuzzlefree.blockjewel.play.Item;
import com.galredex.blockpuzzlefree.blockjewel.play.ManagerItemNext;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.util.SharePrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import phone.Phone;

/**
 * Runs the game as the start command does: the server stand-in on 127.0.0.1 serving a copy of
 * stubs/server, MenuGame launched on the phone stand-in, time and touches through the engine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    /** The start menu's Play button. */
    public static final float PLAY_X = 360, PLAY_Y = 768;
    /** The height of the tray slots' centres. */
    public static final float TRAY_Y = 1042;

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    protected Path data;
    protected Phone phone;

    @Before
    public void setUpGame() throws IOException {
        // The game keeps these in statics, which live on between tests in one JVM as between
        // launches in one process.
        MenuGame.isReloadInitAds = false;
        DefineLevel.dataLevel = null;
        // 55 is the built-in table's level count; a served table sets this again, for example to 5
        // in job 6.
        Config.TOTAL_LEVEL_GAME = 55;
        ManagerItemNext.isTouchItem = false;
        AdManager.clear();
        // A fresh copy for each test, so files that one test serves are never seen by the next.
        data = temp.newFolder("server").toPath();
        Path from = Paths.get("stubs/server");
        try (Stream<Path> files = Files.walk(from)) {
            // The walk lists each directory before its contents, so a directory exists before
            // files are copied into it. The root itself maps onto data.
            for (Path file : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(file, to);
                }
            }
        }
        // Set up before the test body runs, because several tests write prefs before they launch.
        SharePrefUtils.init(context());
        phone = new Phone(data);
    }

    @After
    public void closeGame() throws IOException {
        // Closed after each test so that no launch carries over into the next test.
        phone.close();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Writes a file that the server serves, e.g. remote_config.json. */
    protected void serve(String path, String json) throws IOException {
        Files.write(data.resolve(path), json.getBytes(StandardCharsets.UTF_8));
    }

    protected void remoteConfig(int levelDefine, int updateGame, int navigateAd) throws IOException {
        serve("remote_config.json", "{\"BLOCKPUZZLEFREE_REQUEST_LEVEL_DEFINE\": " + levelDefine
                + ", \"BLOCKPUZZLEFREE_REQUEST_UPDATE_GAME\": " + updateGame
                + ", \"BLOCKPUZZLEFREE_REQUEST_NAVIGATE_AD\": " + navigateAd + "}");
    }

    /** Launches MenuGame and lets its loading screen give way to the start menu. */
    protected MenuGame menu() throws IOException {
        phone.launch();
        // Long enough for the loading screen to give way to the menu.
        phone.waitSeconds(3);
        assertTrue(phone.current() instanceof MenuGame);
        return (MenuGame) phone.current();
    }

    /** From a new player's start menu to a board with its tray, target popup gone. */
    protected PlayGame play() throws IOException {
        menu();
        phone.tap(PLAY_X, PLAY_Y);
        phone.waitSeconds(6);
        assertTrue(phone.current() instanceof PlayGame);
        // The tray takes drags only while this is true, so a test that drags can start right away.
        assertTrue(ManagerItemNext.isTouchItem);
        return (PlayGame) phone.current();
    }

    protected PlayGame game() {
        return (PlayGame) phone.current();
    }

    /** The current screen, as the phone's `screen` command prints it. */
    protected String screen() {
        return phone.screen();
    }

    /**
     * Drags tray piece `slot` so that its first cell (row-major) lands on board cell (row, col).
     * On touch down a piece moves so that its centre x and bottom edge sit at the finger.
     */
    protected void dropPiece(int slot, int row, int col) {
        int[][] mask = (int[][]) pieces().get(slot).getUserData();
        Point anchor = anchor(mask);
        float cellX = Config.XStart + Config.PWITEM * col + Config.PWITEM / 2;
        float cellY = Config.YStart + Config.PHITEM * row + Config.PHITEM / 2;
        // The piece is TOTAL_COLUM cells of 68 wide, centred on the finger, so the anchor's centre
        // is at finger - TOTAL_COLUM x 34 + anchor.y x 68 + 34. This line solves that for the
        // finger.
        float fingerX = cellX - anchor.y * 68 - 34 + DefineItem.TOTAL_COLUM * 68 / 2f;
        // The piece's bottom is at the finger, so the anchor's centre is at finger - TOTAL_ROW x
        // 68 + anchor.x x 68 + 34.
        float fingerY = cellY - anchor.x * 68 - 34 + DefineItem.TOTAL_ROW * 68;
        phone.drag(trayX(slot), TRAY_Y, fingerX, fingerY);
    }

    /** The tray slot x of the piece now at index `slot` of the tray's list. */
    protected float trayX(int slot) {
        ManagerItemNext.RectangleItem piece = pieces().get(slot);
        return piece.getX() + piece.getWidth() / 2;
    }

    /** The tray's pieces, in slot order. */
    protected List<ManagerItemNext.RectangleItem> pieces() {
        // Read by field name, as are board() and the combo counter in the tests.
        return ReflectionHelpers.getField(game().mManagerItemNext, "listItem");
    }

    /** The board: the placed cell at [row][col], or null. */
    protected Item[][] board() {
        return ReflectionHelpers.getField(game().mManagerItem, "matrixItem");
    }

    /** First filled cell of a mask in row-major order, as Point(row, col). */
    protected static Point anchor(int[][] mask) {
        for (int i = 0; i < mask.length; i++) {
            for (int j = 0; j < mask[i].length; j++) {
                if (mask[i][j] == 1) {
                    return new Point(i, j);
                }
            }
        }
        // A mask with no cell set to 1 has no anchor.
        throw new IllegalArgumentException("empty mask");
    }

    /** Puts a placed cell of colour `color` on board cell (row, col), as swapItem leaves one. */
    protected Item put(int row, int col, int color) {
        PlayGame game = game();
        Item item = new Item(game, color, row, col, Config.XStart + Config.PWITEM * col,
                Config.YStart + Config.PHITEM * row, Config.PWITEM, Config.PHITEM,
                game.mManagerResourcePlay.getItemTTR()[color], game.getVertexBufferObjectManager());
        item.setUserData(new Point(row, col));
        game.mRectanglePlay.attachChild(item);
        // Both are needed: the scene shows the cell, and the board rules read matrixItem.
        board()[row][col] = item;
        return item;
    }

    /** Serves a level table of `count` levels, each with this target score and time (seconds). */
    protected void serveLevels(int count, int target, int time) throws IOException {
        StringBuilder levels = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            // For example, count 2 gives {"level": 1, ...}, {"level": 2, ...}, each with score 0
            // and lock 1.
            levels.append(i > 1 ? ", " : "").append("{\"level\": ").append(i).append(", \"score\": 0, \"target\": ")
                    .append(target).append(", \"time\": ").append(time).append(", \"lock\": 1}");
        }
        serve("Game/API/Define/Level/BAZOOKA_BlockPuzzleFree_Define_Level.txt",
                "{\"totalLevels\": " + count + ", \"levelConfigs\": [" + levels + "]}");
    }

    /** The mask of tray piece `slot`. */
    protected int[][] mask(int slot) {
        return (int[][]) pieces().get(slot).getUserData();
    }

    /** The board cells, as Point(row, col), that `mask` covers with its first cell on (row, col). */
    protected static List<Point> footprint(int[][] mask, int row, int col) {
        Point anchor = anchor(mask);
        List<Point> cells = new java.util.ArrayList<>();
        for (int i = 0; i < mask.length; i++) {
            for (int j = 0; j < mask[i].length; j++) {
                if (mask[i][j] == 1) {
                    // Shifted by the anchor, so the first cell lands on (row, col) and the others
                    // can fall off the board.
                    cells.add(new Point(row + i - anchor.x, col + j - anchor.y));
                }
            }
        }
        return cells;
    }

    /** The first board cell (row-major) on which tray piece `slot` can be dropped. */
    protected Point room(int slot) {
        Item[][] board = board();
        for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 10; col++) {
                boolean free = true;
                for (Point cell : footprint(mask(slot), row, col)) {
                    // A cell off the board counts as taken, so only drops that lie wholly on the
                    // board are found.
                    free &= cell.x >= 0 && cell.x < 10 && cell.y >= 0 && cell.y < 10
                            && board[cell.x][cell.y] == null;
                }
                if (free) {
                    return new Point(row, col);
                }
            }
        }
        throw new AssertionError("no room on the board");
    }

    /**
     * Drags booster `type` (ManagerBottom.THUNDER to TONADO, left to right) from its button so that
     * the button's centre, where it acts, lands on board cell (row, col). On touch down the 74x62
     * button moves to centre its x on the finger and put its top two heights above it.
     */
    protected void dropBooster(int type, int row, int col) {
        float x = Config.XStart + Config.PWITEM * col + Config.PWITEM / 2;
        float y = Config.YStart + Config.PHITEM * row + Config.PHITEM / 2;
        // Starts at the button's centre: left 162 + 84 x type plus half of 74, top 94 plus half of
        // 62. The button's top goes 124 above the finger, so its centre is at finger - 93; y + 93
        // puts that centre on y.
        phone.drag(162 + 84 * type + 37, 94 + 31, x, y + 2 * 62 - 31);
    }

    /**
     * The visible sprites showing `asset` (e.g. "Dialog/btnMenu.png"), in the HUD and the scene, as
     * the phone's screen lists them, top to bottom.
     */
    protected List<org.andengine.entity.sprite.Sprite> shown(String asset) {
        List<org.andengine.entity.sprite.Sprite> found = new java.util.ArrayList<>();
        org.andengine.engine.Engine engine = phone.engine();
        collect(engine.getCamera().getHUD(), asset, found);
        collect(engine.getScene(), asset, found);
        // Orders by the scene y of each sprite's local origin, which is top to bottom.
        found.sort((a, b) -> Float.compare(a.convertLocalToSceneCoordinates(0, 0)[1],
                b.convertLocalToSceneCoordinates(0, 0)[1]));
        return found;
    }

    protected boolean shows(String asset) {
        return !shown(asset).isEmpty();
    }

    /** Taps the middle of the `nth` (top to bottom) visible sprite showing `asset`. */
    protected void tapOn(String asset, int nth) {
        org.andengine.entity.sprite.Sprite sprite = shown(asset).get(nth);
        float[] middle = sprite.convertLocalToSceneCoordinates(sprite.getWidth() / 2, sprite.getHeight() / 2);
        phone.tap(middle[0], middle[1]);
    }

    private static void collect(org.andengine.entity.IEntity entity, String asset,
            List<org.andengine.entity.sprite.Sprite> found) {
        // Either root can be missing, for example when there is no HUD.
        if (entity == null) {
            return;
        }
        // Only sprites that Phone.shownBox gives a box for are counted.
        if (entity instanceof org.andengine.entity.sprite.Sprite && Phone.shownBox(entity) != null
                && asset.equals(((org.andengine.entity.sprite.Sprite) entity).getTextureRegion().getAssetPath())) {
            found.add((org.andengine.entity.sprite.Sprite) entity);
        }
        for (int i = 0; i < entity.getChildCount(); i++) {
            collect(entity.getChildByIndex(i), asset, found);
        }
    }
}
