package app.screens;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;

import app.game.player.Player2;
import com.taltavik.newgameproject.android.GameHost;
import game.graphics.Prefs;
import game.level.FruitCounter;
import game.level.GameApp;
import game.level.GameConfig;
import game.level.GameplayScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The game over's rules: a revive costs 600 candies and gives a life and the reset; with fewer candies it is refused
 * and the offered candies are not given unpaid; the revive for a video gives nothing when no video comes; quit goes
 * to the menu with the lives of a new game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameOverRulesTest {

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    @Test
    public void reviveCostsCandiesAndQuitLeaves() {
        game = GameHost.start();
        InLevel.startLevelOne(game);
        gameOver();

        // 300 candies: refused, the offer to buy candies is not given unpaid
        game.tap(400, 200);
        InLevel.answer(game, "Not Enough Candies", AlertDialog.BUTTON_POSITIVE);
        // A yes to the offer leads to the "Failed" dialog, and the count stays 300.
        InLevel.waitForDialog(game, "Failed");
        assertEquals(300, (int) game.onRenderThread(FruitCounter::getFruitCount));
        assertEquals(0, (int) game.onRenderThread(() -> Player2.lives));
        assertEquals(405, InLevel.subScreen(game));

        // the revive for a video (where offered): no video comes, nothing is given
        game.onRenderThread(() -> GameApp.flagT = true);
        game.tap(400, 200);
        game.waitFor("the choice", () -> screen().saveMeActor.currentAnim == screen().idleAnim);
        game.tap(320, 270);
        // Two seconds for a video that never comes; lives and the game over must be unchanged.
        game.idle(2000);
        assertEquals(0, (int) game.onRenderThread(() -> Player2.lives));
        assertEquals(405, InLevel.subScreen(game));
        // Cleared so the next tap takes the path that pays in candies.
        game.onRenderThread(() -> GameApp.flagT = false);

        // 700 candies: revived for 600, a life, the reset, the level played on
        game.onRenderThread(() -> {
            // Set on the render thread, where the counter is read. 700 - 600 leaves the 100
            // checked below.
            FruitCounter.setFruitCount(700);
            return null;
        });
        game.tap(400, 200);
        // The reset (406) comes first, then play with no sub-screen (-1).
        InLevel.waitForSubScreen(game, 406);
        InLevel.waitForSubScreen(game, -1);
        assertEquals(100, (int) game.onRenderThread(FruitCounter::getFruitCount));
        assertEquals(1, (int) game.onRenderThread(() -> Player2.lives));

        // over again; quit: the main menu, the lives of a new game kept for the next play
        gameOver();
        game.tap(500, 330);
        game.waitForScreen(501);
        // Quit stores GameConfig.menuIndex, as a string, under the lives key, so the next play
        // starts with those lives.
        assertEquals("" + GameConfig.menuIndex, game.onRenderThread(() -> Prefs.getString(GameConfig.playerLifeKey, null)));
    }

    private void gameOver() {
        // Setting one life before the kill makes this death the last, so it ends in the game over
        // and not in the reset.
        game.onRenderThread(() -> {
            Player2.lives = 1;
            GameplayScreen.player.kill();
            return null;
        });
        InLevel.waitForSubScreen(game, 405);
        // Taps are sent only after the panel's animation has reached its loop.
        game.waitFor("the game over panel", () -> screen().dieActor.currentAnim == screen().dieLoopAnim);
    }

    /**
     * Valid only while the level's sub-screen is the game over (405); any other sub-screen fails
     * the cast.
     */
    private static GameOverScreen screen() {
        return (GameOverScreen) GameplayScreen.currentScreen;
    }
}
