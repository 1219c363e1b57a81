/*
 * Checks buying and starting boss rush from the menu with 6000 saved candies. A NO to the buy
 * dialog leaves the candies and GameConfig.paused as they were, while a YES takes 5000, saves the
 * new count and turns GameConfig.paused true. A further tap then asks to start instead of to buy,
 * and each retap waits for the menu's cooldown first. Starting goes to screen 411 in boss rush
 * mode at level 13WitchBoss, whose download fails here, and DownloadScreenTest's check returns to
 * the menu with the mode off.
 */
package app.menu;

import static app.menu.MenuSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.taltavik.newgameproject.android.GameHost;
import game.level.FruitCounter;
import game.level.GameConfig;
import game.level.DownloadScreenTest;
import game.level.GameProgress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Boss rush is bought with 5000 candies from the menu (a "NO" costs nothing), then started at the first boss
 * level.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class BossRushTest {

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    @Test
    public void boughtWithCandiesThenStarted() {
        // A 6000 balance leaves 1000 after the 5000 price, which is checked both in memory and in
        // the saved store.
        save("STORE_FRUIT_COUNT", "6000");
        game = startAtMenu();
        assertFalse("boss rush locked", GameConfig.paused);

        tap(game, BOSS_RUSH);
        AlertDialog buy = waitForDialog(game, "Buy Boss Rush");
        assertEquals("Buy BossRush for 5000 Candies?", message(buy));
        answer(game, buy, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(6000, (int) game.onRenderThread(FruitCounter::getFruitCount));
        assertFalse(GameConfig.paused);

        waitForCooldown(game);
        tap(game, BOSS_RUSH);
        buy = waitForDialog(game, "Buy Boss Rush");
        answer(game, buy, AlertDialog.BUTTON_POSITIVE);
        game.waitFor("boss rush bought", () -> GameConfig.paused);
        assertEquals(1000, (int) game.onRenderThread(FruitCounter::getFruitCount));
        assertEquals("1000", saved("STORE_FRUIT_COUNT"));

        waitForCooldown(game);
        tap(game, BOSS_RUSH);
        AlertDialog start = waitForDialog(game, "Boss Rush");
        answer(game, start, AlertDialog.BUTTON_POSITIVE);
        // the first boss level, whose map comes in a bundle that no server here has: the download, then the menu
        game.waitForScreen(411);
        assertTrue(GameProgress.bossRushMode);
        assertEquals("13WitchBoss", game.onRenderThread(() -> GameProgress.getCurrentLevel().getLevelName()));
        DownloadScreenTest.assertDownloadFailedAtTheMenu(game);
        assertFalse("no boss rush left behind", GameProgress.bossRushMode);
    }
}
