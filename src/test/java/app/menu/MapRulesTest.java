package app.menu;

import static app.menu.MapTest.EPISODE1_X;
import static app.menu.MapTest.EPISODE2_X;
import static app.menu.MapTest.NODE1_X;
import static app.menu.MapTest.NODE2_X;
import static app.menu.MapTest.NODE3_X;
import static app.menu.MapTest.NODE_Y;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import com.taltavik.newgameproject.android.GameHost;
import game.graphics.Prefs;
import game.level.DownloadScreenTest;
import game.level.GameApp;
import game.level.GameProgress;
import game.level.LevelInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The maps' rules: each episode button shows that episode's map and levels; a level opens when it is the first of its
 * episode, when it is not after the latest level unlocked, or when the level-cleared screen recorded it as open
 * (its code stored as "OPEN"); any other level's node does nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MapRulesTest {

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    /**
     * This writes through the game's Prefs on the render thread while the game runs, whereas
     * MenuSteps.save writes the preferences file before start.
     */
    static void put(GameHost game, String key, String value) {
        game.onRenderThread(() -> {
            Prefs.putString(key, value);
            return null;
        });
    }

    @Test
    public void showsEachEpisodesMapAndOpensOnlyUnlockedLevels() {
        game = GameHost.start();

        // the second episode: its own map (ResultScreen, GameApp.state 3), its second level locked on a new game
        MapTest.openLevelSelect(game);
        // The second episode shows its map as screen 511, a ResultScreen, with GameApp.state 3.
        game.tap(EPISODE2_X, 240);
        game.waitForScreen(511);
        assertTrue(game.screen() instanceof ResultScreen);
        assertEquals(3, GameApp.state);
        game.tap(NODE2_X, NODE_Y);
        game.idle(500);
        // The screen id staying 511 and no level selected mean the locked node did nothing.
        assertEquals("locked", 511, game.screen().screenId);
        assertFalse(game.onRenderThread(GameProgress::hasLevelSelected));
        game.key(KeyEvent.KEYCODE_BACK);
        game.waitForScreen(501);

        // the first episode, level 2 the latest unlocked: level 3 (after it) stays locked until recorded open
        put(game, "LatestUnlocked", "2IslandPet");
        MapTest.openLevelSelect(game);
        game.tap(EPISODE1_X, 240);
        game.waitForScreen(505);
        // Level 2 is the latest unlocked level itself, which counts as not after it.
        assertTrue("not after the latest", game.onRenderThread(() -> MapScreen.isUnlocked(LevelInfo.create(2))));
        game.tap(NODE3_X, NODE_Y);
        game.idle(500);
        assertEquals("after the latest: locked", 505, game.screen().screenId);
        assertFalse(game.onRenderThread(GameProgress::hasLevelSelected));
        // "3Pirate" is level 3's code; "OPEN" is the value the level-clear screen records for a
        // level it opens.
        put(game, "3Pirate", "OPEN");
        game.tap(NODE3_X, NODE_Y);
        game.waitFor("level 3 chosen", () -> GameProgress.hasLevelSelected() && GameProgress.getCurrentLevel().getId() == 3);
        // its map comes in a bundle that no server here has
        DownloadScreenTest.assertDownloadFailedAtTheMenu(game);
    }
}
