package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import app.collision.GameManager;
import com.taltavik.newgameproject.android.GameHost;
import game.level.GameConfig;
import game.level.GameProgress;
import game.level.StoryScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * From the main menu (play, the store on the way, back) to the level select and the first episode's world map;
 * a drag scrolls the map inside its area, a locked level's node does nothing, the first level's node starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MapTest {

    /** The episode buttons of the level select (x; y 240) and the level nodes of the maps (x; y 240). */
    public static final int EPISODE1_X = 200, EPISODE2_X = 400, NODE1_X = 200, NODE2_X = 450, NODE3_X = 700, NODE_Y = 240;

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    /**
     * This cast holds only while the main menu is the current screen.
     */
    static int menuAnimation() {
        return ((MainMenuScreen) GameManager.currentScreen).mainPanel.currentAnim;
    }

    /** From the menu (past its title): play opens the store on the way to the game; back twice leaves it for the level select. */
    public static void openLevelSelect(GameHost game) {
        // The menu may still be on its title, which needs a touch first; tapping (400, 240) on the
        // ready menu would press play instead.
        game.waitFor("the title or the menu", () -> menuAnimation() == GameConfig.animTitleLoop || menuAnimation() == GameConfig.animMenu);
        if (game.onRenderThread(MapTest::menuAnimation) == GameConfig.animTitleLoop) {
            game.tap(400, 240);
        }
        game.waitFor("the menu", () -> menuAnimation() == GameConfig.animMenu);
        // (400, 240) is PLAY.
        game.tap(400, 240);
        game.waitForScreen(507);
        // The first back closes the store's page and the second leaves the store, as in
        // MainMenuTest.
        game.key(KeyEvent.KEYCODE_BACK);
        game.key(KeyEvent.KEYCODE_BACK);
        game.waitForScreen(502);
    }

    /**
     * The drag runs horizontally at y 300, below the nodes' row at 240, with a midpoint move; the
     * pauses let the game take each event before the next.
     */
    public static void drag(GameHost game, int fromX, int toX) {
        game.touch(MotionEvent.ACTION_DOWN, fromX, 300);
        game.idle(50);
        game.touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300);
        game.idle(50);
        game.touch(MotionEvent.ACTION_MOVE, toX, 300);
        game.idle(50);
        game.touch(MotionEvent.ACTION_UP, toX, 300);
        game.idle(200);
    }

    /**
     * The scroll is the map's origin x, which rises as the finger moves left.
     */
    static float scroll(GameHost game) {
        return game.onRenderThread(() -> MapScreen.map.origin.x);
    }

    @Test
    public void picksTheFirstLevelOnTheScrolledMap() {
        game = GameHost.start();
        openLevelSelect(game);
        game.tap(EPISODE1_X, 240);
        game.waitForScreen(505);
        assertTrue(game.screen() instanceof MapScreen);
        assertEquals("the map's level nodes", 3, (int) game.onRenderThread(() -> MapScreen.selectAreas.size()));

        // the map (1600 wide) follows the finger, and stops at its ends
        drag(game, 600, 200);
        assertEquals(400f, scroll(game), 0.01f);
        drag(game, 700, 100);
        assertEquals("stops at the map's right end", 800f, scroll(game), 0.01f);
        drag(game, 100, 700);
        drag(game, 100, 700);
        assertEquals("stops at its left end", 0f, scroll(game), 0.01f);

        // level 2 is locked on a new game
        game.tap(NODE2_X, NODE_Y);
        game.idle(500);
        assertEquals(505, game.screen().screenId);
        assertFalse("no level chosen", game.onRenderThread(GameProgress::hasLevelSelected));

        // level 1 starts, with its start story first
        game.tap(NODE1_X, NODE_Y);
        // Level 1 opens its start story (506) before play.
        game.waitForScreen(506);
        assertTrue(game.screen() instanceof StoryScreen);
        assertEquals(1, (int) game.onRenderThread(() -> GameProgress.getCurrentLevel().getId()));
    }
}
