/*
 * Walks from the menu into options (504), the screen the menu's HELP spot opens. There the sound
 * switch must turn GameApp.soundsOn off, save "false" and show state 0. Help's pages advance on
 * the PLAY spot and wrap from the last page to the first, and the credits' scroll value drops over
 * time. BACK returns from help and credits to options, and the back key returns from options to
 * the menu.
 */
package app.menu;

import static app.menu.MenuSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import app.collision.GameManager;
import com.taltavik.newgameproject.android.GameHost;
import game.level.GameApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The options (504) switch the sound and save it and lead to help (508), whose pages turn, and to the
 * credits (509), which roll; each back button returns where it came from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class InfoScreensTest {

    // the options' buttons and the back button the three screens share
    static final int[] SOUND_SWITCH = {240, 192}, HELP_BUTTON = {280, 360}, CREDITS_BUTTON = {520, 360}, BACK = {56, 48};

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    @Test
    public void optionsHelpAndCreditsOpenTurnAndGoBack() {
        game = startAtMenu();
        tap(game, HELP);
        game.waitForScreen(504);

        tap(game, SOUND_SWITCH);
        game.waitFor("sound off", () -> !GameApp.soundsOn);
        assertEquals("false", saved("isSoundEnabled"));
        assertEquals(0, (int) game.onRenderThread(() -> ((OptionsScreen) GameManager.currentScreen).soundButton.state));

        tap(game, HELP_BUTTON);
        game.waitForScreen(508);
        tap(game, PLAY);
        // Counting from page 0, the first tap turns to page 1 and two more are expected to wrap
        // back to page 0.
        game.waitFor("the second page", () -> ((HelpScreen) GameManager.currentScreen).page == 1);
        tap(game, PLAY);
        tap(game, PLAY);
        game.waitFor("the last page turned to the first", () -> ((HelpScreen) GameManager.currentScreen).page == 0);
        tap(game, BACK);
        game.waitForScreen(504);

        tap(game, CREDITS_BUTTON);
        game.waitForScreen(509);
        // The scroll value is read twice 300 ms apart, and rolling up shows as a smaller value.
        float top = game.onRenderThread(() -> ((CreditsScreen) GameManager.currentScreen).scroll);
        game.idle(300);
        assertTrue("the names roll up", game.onRenderThread(() -> ((CreditsScreen) GameManager.currentScreen).scroll) < top);
        tap(game, BACK);
        game.waitForScreen(504);

        game.key(KeyEvent.KEYCODE_BACK);
        waitForMenu(game);
    }
}
