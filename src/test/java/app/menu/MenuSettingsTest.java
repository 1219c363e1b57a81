/*
 * Checks the main menu's settings row and its language switch under Robolectric. Settings are
 * written to shared preferences before the game starts, then read back through GameApp's flags and
 * the names of the attachments in the more panel's skeleton slots. Each tap flips one setting, and
 * the test waits for the row to settle before the next tap. The language switch is checked through
 * the text of the boss rush dialog, then switched back to English.
 */
package app.menu;

import static app.menu.MenuSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import app.game.locale.Localization;
import com.taltavik.newgameproject.android.GameHost;
import game.level.GameApp;
import game.level.GameConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The menu's sound, music and vibration switches show and use what was saved, and a tap saves the new
 * setting; the language switch turns the game's texts to Spanish and back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MenuSettingsTest {

    /**
     * Set only once startAtMenu returns, so tearDown skips stop when start failed.
     */
    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    @Test
    public void switchesReadAndSaveTheSettingsAndTheLanguageSwitches() {
        // Saved before startup so the game's first read picks them up; each value is the opposite
        // of what its tap below will save.
        save("isSoundEnabled", "false");
        save("isMusicEnabled", "false");
        save("isVibrateEnabled", "true");
        game = startAtMenu();
        assertFalse(GameApp.soundsOn);
        assertFalse(GameApp.musicOn);
        assertEquals("sound_off", moreSlot(game, "sound"));
        assertEquals("music_off", moreSlot(game, "music"));
        // The vibration slot is named "vibration_on" whichever attachment it shows, so its
        // attachment name carries the state.
        assertEquals("vibration_on", moreSlot(game, "vibration_on"));

        openMoreButtons(game);
        tap(game, SOUND);
        game.waitFor("sound on", () -> "sound".equals(menu().morePanel.skeleton.findSlot("sound").getAttachment().getName()));
        assertEquals("true", saved("isSoundEnabled"));
        // A tap is taken only once the row's animation is back at animOutIdle.
        game.waitFor("the row back", () -> menu().morePanel.currentAnim == GameConfig.animOutIdle);
        tap(game, MUSIC);
        game.waitFor("music on", () -> GameApp.musicOn);
        assertEquals("true", saved("isMusicEnabled"));
        assertEquals("music", moreSlot(game, "music"));
        game.waitFor("the row back", () -> menu().morePanel.currentAnim == GameConfig.animOutIdle);
        tap(game, VIBRATION);
        game.waitFor("vibration off", () -> !GameApp.vibrateOn);
        assertEquals("false", saved("isVibrateEnabled"));
        assertEquals("vibration_off", moreSlot(game, "vibration_on"));

        assertEquals(Localization.Language.english, Localization.getLanguage());
        tap(game, LANGUAGE);
        game.waitFor("Spanish", () -> Localization.getLanguage() == Localization.Language.spanish);
        waitForMenu(game);
        // Boss rush is refused here; the dialog's title is matched in English while its message
        // must come out in Spanish.
        tap(game, BOSS_RUSH);
        AlertDialog refused = waitForDialog(game, "Not enough Candies!");
        assertEquals("Necesitas 5000 caramelos para desbloquear el modo jefes.¿Quieres comprar caramelos?", message(refused));
        // The negative button closes the refusal so the language switch can be tapped again.
        answer(game, refused, AlertDialog.BUTTON_NEGATIVE);
        tap(game, LANGUAGE);
        game.waitFor("English again", () -> Localization.getLanguage() == Localization.Language.english);
        waitForMenu(game);
    }
}
