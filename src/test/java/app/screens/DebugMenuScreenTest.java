package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import app.tools.Log2;
import app.tools.Notifier;
import com.taltavik.newgameproject.android.GameHost;
import game.graphics.Prefs;
import game.level.GameplayScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * In a debug build (logging on) the level's "Debug (9)" button opens the debug menu (408): options are
 * switched by a tap or by their code, confirm stores them and turns on the tools they name (Log2's console, the
 * level's values for Notifier).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class DebugMenuScreenTest {

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    @Test
    public void switchesTheDebugOptionsByTapAndByCode() {
        game = GameHost.start();
        game.onRenderThread(() -> {
            // Logging must be on before the level starts, or its debug button is not there.
            Log2.setEnabled(true);
            return null;
        });
        InLevel.startLevelOne(game);

        // (400, 48) is the level's "Debug (9)" button.
        game.tap(400, 48);
        InLevel.waitForSubScreen(game, 408);
        // The code is hex: relative to 40000, Logger makes the second digit 4, and Top Level Debug
        // raises the first digit from 4 to 6.
        assertEquals("all off", "40000", code());

        // "Logger" by a tap
        game.tap(160, 187);
        assertEquals("44000", code());

        // a code that is no hex number is refused
        enterCode("4g000");
        game.idle(200);
        assertEquals("44000", code());

        // "Top Level Debug (9)" and "Logger" by their code
        enterCode("64000");
        // The entered code reaches the screen later, so the test waits for it.
        game.waitFor("the code taken", () -> "64000".equals(((DebugMenuScreen) GameplayScreen.debugScreen).code));

        // confirm and resume: the options stored and on
        game.tap(640, 451);
        // Sub screen -1 means none, so the level resumes.
        InLevel.waitForSubScreen(game, -1);
        assertTrue(game.onRenderThread(() -> Log2.enabled && Log2.debugEnabled));
        assertEquals("true", game.onRenderThread(() -> Prefs.getString("debug_Logger", null)));
        assertEquals("true", game.onRenderThread(() -> Prefs.getString("debug_Top Level Debug (9)", null)));
        // Notifier gets the level's values under "map: "; level 1's is "1Island".
        game.waitFor("the level's values for the debug display", () -> "1Island".equals(Notifier.debugValues.get("map: ")));
    }

    private void enterCode(String text) {
        // The reset makes the latest dialog the new code input, never an earlier one.
        ShadowAlertDialog.reset();
        // (640, 24) opens the code's input dialog.
        game.tap(640, 24);
        game.waitFor("the code's input", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText(text);
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private String code() {
        return game.onRenderThread(() -> ((DebugMenuScreen) GameplayScreen.debugScreen).code);
    }
}
