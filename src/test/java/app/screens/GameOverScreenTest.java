package app.screens;

import static org.junit.Assert.assertEquals;

import app.game.player.Player2;
import com.taltavik.newgameproject.android.GameHost;
import game.graphics.Prefs;
import game.level.GameConfig;
import game.level.GameplayScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The hero dies in level 1: the death screen (402), a life lost, the reset (406) back to the checkpoint with
 * full health; with the last life gone the game is over (405), and restart plays the level again with new lives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameOverScreenTest {

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    @Test
    public void aDeathCostsALifeAndTheLastOneEndsTheGameUntilRestart() {
        game = GameHost.start();
        InLevel.startLevelOne(game);
        assertEquals(5, (int) game.onRenderThread(() -> Player2.lives));

        game.onRenderThread(() -> {
            // Moved away from the checkpoint at x 150, so the return there after the reset can be
            // seen.
            GameplayScreen.player.setPosition(600, 750);
            return null;
        });
        kill(game);
        // The death screen (402), then the reset (406), then play (-1), in this order.
        InLevel.waitForSubScreen(game, 402);
        InLevel.waitForSubScreen(game, 406);
        InLevel.waitForSubScreen(game, -1);
        assertEquals("a life lost", 4, (int) game.onRenderThread(() -> Player2.lives));
        // The lives are kept in Prefs as a string and written as soon as one is lost: 5 - 1 gives
        // "4".
        assertEquals("4", game.onRenderThread(() -> Prefs.getString(GameConfig.playerLifeKey, null)));
        assertEquals("back at the checkpoint", 150f, game.onRenderThread(() -> GameplayScreen.player.position.x), 1f);
        assertEquals("with full health", (int) game.onRenderThread(() -> GameplayScreen.player.getMaxHp()),
                (int) game.onRenderThread(() -> GameplayScreen.player.health));

        // the last life
        game.onRenderThread(() -> Player2.lives = 1);
        kill(game);
        InLevel.waitForSubScreen(game, 405);
        assertEquals(0, (int) game.onRenderThread(() -> Player2.lives));

        // restart: the level again, with the lives of a new game
        game.waitFor("the game over panel", () -> ((GameOverScreen) GameplayScreen.currentScreen).dieActor.currentAnim
                == ((GameOverScreen) GameplayScreen.currentScreen).dieLoopAnim);
        // Restart is the panel's left button; quit at (500, 330) goes to the menu instead.
        game.tap(300, 330);
        InLevel.waitForPlay(game);
        // Restart sets the lives of a new game, GameConfig.menuIndex, not the 5 seen at the start.
        assertEquals(GameConfig.menuIndex, (int) game.onRenderThread(() -> Player2.lives));
    }

    /** the hero dies the way a death collider or a fall out of the level kills it */
    static void kill(GameHost game) {
        game.onRenderThread(() -> {
            GameplayScreen.player.kill();
            return null;
        });
    }
}
