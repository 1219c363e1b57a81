package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.taltavik.newgameproject.android.GameHost;
import game.graphics.Prefs;
import game.level.GameApp;
import game.level.GameProgress;
import game.level.GameplayScreen;
import game.level.LevelInfo;
import game.level.StoryScreen;
import game.store.ShopManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The full-game gate of the TV edition: after level 5 the game goes on only once the full game (item 39) is bought;
 * unpaid it stays closed, and declining leads to the menu. Next after the episode's last level shows the ending.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ChapterFinishedRulesTest {

    /**
     * The gate dialog's title keeps its trailing space.
     */
    private static final String GATE = "Buy Full Game ";

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    @Test
    public void theFullGameGateStaysClosedUnpaid() {
        game = GameHost.start();
        InLevel.startLevelOne(game);
        // the TV edition, level 5 (5Candy) played
        game.onRenderThread(() -> {
            // skipIntro true stands for the TV edition, which holds the full-game gate. It is set
            // before the level is activated.
            GameApp.skipIntro = true;
            GameProgress.activate(LevelInfo.create(5));
            return null;
        });
        ChapterFinishedScreenTest.reachTheEnd(game);

        // next: the offer; bought, but the store is not paid
        game.tap(576, 336);
        InLevel.answer(game, GATE, AlertDialog.BUTTON_POSITIVE);
        InLevel.waitForDialog(game, "Failed");
        // Item 39 costs -1 because the store gives no price, so the purchase fails.
        assertEquals(-1, (int) game.onRenderThread(() -> ShopManager.getItemCost(39)));
        assertEquals("5Candy", game.onRenderThread(() -> GameProgress.getCurrentLevel().getLevelName()));
        assertNull("6Egg stays locked", game.onRenderThread(() -> Prefs.getString("6Egg", null)));
        // After the failure the game stays on the level-clear screen (404), still on 5Candy, with
        // 6Egg never written.
        assertEquals(404, InLevel.subScreen(game));

        // next again, declined: the menu
        game.tap(576, 336);
        InLevel.answer(game, GATE, AlertDialog.BUTTON_NEGATIVE);
        game.waitForScreen(501);
        assertNull(game.onRenderThread(() -> Prefs.getString("6Egg", null)));
    }

    @Test
    public void nextAfterTheEpisodesLastLevelShowsTheEnding() {
        game = GameHost.start();
        InLevel.startLevelOne(game);
        game.onRenderThread(() -> {
            GameApp.skipIntro = false; // the phone edition
            // Level 120 is the episode's last level; onLevelClear is called directly instead of
            // walking to the end.
            GameProgress.activate(LevelInfo.create(120));
            GameplayScreen.getInstance().onLevelClear();
            return null;
        });
        InLevel.waitForSubScreen(game, 404);

        game.tap(576, 336);
        // The ending story comes in a bundle, so next shows 411 first.
        game.waitForScreen(411); // its story comes in a bundle
        assertTrue(game.onRenderThread(() -> StoryScreen.ending));
    }
}
