package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;

import app.collision.GameManager;
import app.collision.Screen;
import app.input.InputController;
import app.menu.CreditsScreen;
import com.taltavik.newgameproject.android.GameHost;
import game.enemy.EnemyBase;
import game.graphics.Prefs;
import game.level.GameApp;
import game.level.GameplayScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The pause screen (401) over level 1: the music and sound toggles, the controls' layout (403) and back, help
 * (TV), resume; restart and quit, each after its warning, by touch and by the TV remote's d-pad and centre key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PauseScreen2Test {

    /**
     * The title of the warning shown before both restart and quit.
     */
    private static final String WARNING = "Adventure Story 2";

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    @Test
    public void pausesTogglesEditsControlsResumesRestartsAndQuits() {
        game = GameHost.start();
        InLevel.startLevelOne(game);
        // Kept to tell whether later steps keep this level object or build a new one.
        final Screen level = game.screen();

        pause();
        final float pigX = game.onRenderThread(PauseScreen2Test::walkingPigX);
        game.idle(300);
        // While paused the pig must not move at all, so the tolerance is 0.
        assertEquals("the level stands still", pigX, game.onRenderThread(PauseScreen2Test::walkingPigX), 0f);
        game.tap(720, 264);
        assertFalse("music off", game.onRenderThread(() -> GameApp.musicOn));
        // The music choice is kept in Prefs as the string "false".
        assertEquals("false", game.onRenderThread(() -> Prefs.getString("isMusicEnabled", null)));
        game.tap(720, 192);
        assertFalse("sound off", game.onRenderThread(() -> GameApp.soundsOn));

        // the controls' layout: the on-screen buttons can be dragged until done
        game.tap(720, 408);
        InLevel.waitForSubScreen(game, 403);
        assertTrue(game.onRenderThread(() -> InputController.editMode));
        // The done button of the layout screen; the level's sub-screen goes back to the pause menu
        // (401).
        game.tap(400, 57);
        InLevel.waitForSubScreen(game, 401);
        assertFalse(game.onRenderThread(() -> InputController.editMode));

        // help, on a TV with its remote (the d-pad): the credits over the level, back to the pause menu
        game.onRenderThread(() -> GameApp.skipIntro = GameManager.isLoaded = true);
        waitForPauseMenu();
        game.tap(720, 336);
        game.waitFor("the help", () -> GameManager.currentScreen instanceof CreditsScreen);
        game.tap(56, 48);
        // The very same Screen object, so help leaves the level in place and does not rebuild it.
        game.waitFor("the level again", () -> GameManager.currentScreen == level);
        game.onRenderThread(() -> GameApp.skipIntro = GameManager.isLoaded = false);
        assertEquals(401, InLevel.subScreen(game));

        // resume: the level is played on
        waitForPauseMenu();
        game.tap(400, 200);
        InLevel.waitForSubScreen(game, -1);
        // The pig moving again shows that resume restarted the level's updates.
        game.waitFor("the level going on", () -> walkingPigX() != pigX);

        // restart, confirmed: the level starts again
        pause();
        game.tap(400, 270);
        InLevel.answer(game, WARNING, AlertDialog.BUTTON_POSITIVE);
        InLevel.waitForPlay(game);
        // Restart builds a new level screen, not the old one reset.
        assertNotSame("a new level", level, game.screen());

        // quit, confirmed: the main menu (paused by the device's back key this time)
        pauseByBackKey();
        game.tap(400, 340);
        InLevel.answer(game, WARNING, AlertDialog.BUTTON_POSITIVE);
        game.waitForScreen(501);
    }

    @Test
    public void theTvRemoteResumesRestartsAndQuitsFromThePauseMenu() {
        game = GameHost.start();
        InLevel.startLevelOne(game);
        final Screen level = game.screen();

        // the menu opens with the focus on resume: CENTER resumes
        pauseByBackKey();
        // The focus starts on resume, so CENTER alone resumes.
        game.key(KeyEvent.KEYCODE_DPAD_CENTER);
        InLevel.waitForPlay(game);

        // restart is under resume
        pauseByBackKey();
        // The focus order is resume, restart, quit: one DOWN for restart, two for quit.
        game.key(KeyEvent.KEYCODE_DPAD_DOWN);
        game.key(KeyEvent.KEYCODE_DPAD_CENTER);
        InLevel.answer(game, WARNING, AlertDialog.BUTTON_POSITIVE);
        InLevel.waitForPlay(game);
        assertNotSame("a new level", level, game.screen());

        // quit is under restart
        pauseByBackKey();
        game.key(KeyEvent.KEYCODE_DPAD_DOWN);
        game.key(KeyEvent.KEYCODE_DPAD_DOWN);
        game.key(KeyEvent.KEYCODE_DPAD_CENTER);
        InLevel.answer(game, WARNING, AlertDialog.BUTTON_POSITIVE);
        game.waitForScreen(501);
    }

    /** where the level's first pig (it walks to and fro) is; on the game's thread */
    private static float walkingPigX() {
        for (Object o : GameplayScreen.gameWorld.dynamicObjects) {
            if (o instanceof EnemyBase) return ((EnemyBase) o).position.x;
        }
        // NaN when the world holds no EnemyBase.
        return Float.NaN;
    }

    /** the pause button (top right) and the pause menu shown */
    private void pause() {
        game.tap(780, 20);
        InLevel.waitForSubScreen(game, 401);
        waitForPauseMenu();
    }

    /** the device's back key (the remote's too) pauses */
    private void pauseByBackKey() {
        game.key(KeyEvent.KEYCODE_BACK);
        InLevel.waitForSubScreen(game, 401);
        waitForPauseMenu();
    }

    private void waitForPauseMenu() {
        // Taps and keys are sent only once the menu's animation has reached pauseId.
        game.waitFor("the pause menu", () -> ((PauseScreen2) GameplayScreen.pauseScreen).animState.currentAnim == PauseScreen2.pauseId);
    }
}
