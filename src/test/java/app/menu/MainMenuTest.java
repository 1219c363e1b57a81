/*
 * Starts at the menu and checks each button by the screen it opens, using the back key to return
 * to the menu between them. Play passes through the store (507) with GameApp.iapStoreOpen set,
 * then on to the level select (502). Shop opens the same store with that flag clear. More games is
 * checked through the Intent the activity starts. The exit dialog is answered NO, then reached
 * again by the back key and answered YES, which must finish the activity.
 */
package app.menu;

import static app.menu.MenuSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;

import app.store.hat.Resources;
import com.taltavik.newgameproject.android.GameHost;
import game.level.GameApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The main menu's buttons lead where they say (play through the store to the level select, shop, credits,
 * help), more games opens its page, and the quit dialog keeps the game on "NO" and ends it on "YES".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MainMenuTest {

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    @Test
    public void buttonsLeadToTheirScreensAndQuitEndsTheGame() {
        game = startAtMenu();

        tap(game, PLAY);
        game.waitForScreen(507);
        assertTrue("play opens the store on the way to the game", GameApp.iapStoreOpen);
        // The first back key only closes the store's page, leaving Resources.currentScreen null;
        // the second one moves on to the level select.
        game.key(KeyEvent.KEYCODE_BACK);
        game.waitFor("the store's page closed", () -> Resources.currentScreen == null);
        game.key(KeyEvent.KEYCODE_BACK);
        game.waitForScreen(502);
        assertTrue(game.screen() instanceof LevelSelectScreen);
        game.key(KeyEvent.KEYCODE_BACK);
        waitForMenu(game);

        tap(game, CREDITS);
        game.waitForScreen(509);
        game.key(KeyEvent.KEYCODE_BACK);
        waitForMenu(game);

        tap(game, HELP);
        game.waitForScreen(504);
        game.key(KeyEvent.KEYCODE_BACK);
        waitForMenu(game);

        tap(game, SHOP);
        game.waitForScreen(507);
        assertFalse(GameApp.iapStoreOpen);
        game.key(KeyEvent.KEYCODE_BACK);
        waitForMenu(game);

        openMoreButtons(game);
        tap(game, MORE_GAMES);
        // peekNextStartedActivity leaves the Intent in place for getNextStartedActivity to take;
        // the page is recognised by ACTION_VIEW and a /moregames/ path in its data.
        game.waitFor("the more-games page", () -> shadowOf(game.activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().contains("/moregames/"));

        tap(game, EXIT);
        AlertDialog quit = waitForDialog(game, "Adventure Story 2");
        answer(game, quit, AlertDialog.BUTTON_NEGATIVE);
        waitForMenu(game);
        assertFalse(game.activity.isFinishing());

        game.key(KeyEvent.KEYCODE_BACK);
        quit = waitForDialog(game, "Adventure Story 2");
        assertEquals("Do you want to quit?", message(quit));
        answer(game, quit, AlertDialog.BUTTON_POSITIVE);
        game.waitFor("the game ends", () -> game.activity.isFinishing());
    }
}
