package app.menu;

import static app.menu.MenuSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import ads.manager.AdManager;
import app.store.hat.Resources;
import com.taltavik.newgameproject.android.GameHost;
import game.level.AdRewardEgg;
import game.level.FruitCounter;
import game.level.GameApp;
import game.level.GameConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The menu where things are refused or fail: boss rush without the candies for it (offer to buy candies, leading to
 * the store), the watch-ad button and the free-candy box with no video to show, and a Play Games sign-in that fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MainMenuRulesTest {

    /** the watch-ad button, the free-candy box and the Play Games button (ASSETS.md) */
    static final int[] WATCH_AD = {60, 403}, FREE_CANDY = {80, 81}, SIGN_IN = {220, 450};

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    @Test
    public void refusalsAndFailuresLeaveTheMenuUsable() {
        // This is one candy short of the 5000 that the refusal's message asks for.
        save("STORE_FRUIT_COUNT", "4999");
        game = startAtMenu();

        tap(game, BOSS_RUSH);
        AlertDialog refused = waitForDialog(game, "Not enough Candies!");
        assertTrue(message(refused), message(refused).startsWith("Need 5000 Candies to unlock boss rush mode."));
        answer(game, refused, AlertDialog.BUTTON_NEGATIVE);
        // GameConfig.paused staying false is the sign that boss rush did not start.
        assertFalse("boss rush stays locked", GameConfig.paused);
        assertEquals(4999, (int) game.onRenderThread(FruitCounter::getFruitCount));

        // no video fills: the button plays nothing, its panel keeps loading, the box says to come back later
        assertFalse(AdManager.hasCachedAd("video1") || AdManager.hasCachedAd("video2"));
        // After a dialog, some buttons ignore taps until the click cooldown ends, so each tap
        // below waits for it first.
        waitForCooldown(game);
        tap(game, WATCH_AD);
        game.idle(500);
        // With no cached video, the panel stays on its loading animation instead of playing one.
        assertEquals(AdRewardEgg.loadingKey, (int) game.onRenderThread(() -> menu().videoPanel.currentAnim));
        tap(game, FREE_CANDY);
        AlertDialog later = waitForDialog(game, "Free Candies");
        assertEquals("No free candies right now, please come back later.", message(later));
        answer(game, later, AlertDialog.BUTTON_POSITIVE);
        // The box counts as closed once PreloadAllTask.loading is false again.
        game.waitFor("the box closed", () -> !PreloadAllTask.loading);
        assertEquals(4999, (int) game.onRenderThread(FruitCounter::getFruitCount));

        // Play Games cannot be reached: still signed out, the next launch tries again
        waitForCooldown(game);
        tap(game, SIGN_IN);
        // A failed sign-in still saves shouldConnectGPGS as "true", so the next launch tries
        // again.
        game.waitFor("the sign-in tried", () -> "true".equals(saved("shouldConnectGPGS")));
        game.idle(300);
        assertFalse(GameApp.signedIn);

        // the menu still answers: yes to buying candies opens the store
        waitForCooldown(game);
        tap(game, BOSS_RUSH);
        refused = waitForDialog(game, "Not enough Candies!");
        answer(game, refused, AlertDialog.BUTTON_POSITIVE);
        // Yes opens the store (507) directly, without the flag that marks it as the store on the
        // way to play.
        game.waitForScreen(507);
        assertFalse(GameApp.iapStoreOpen);
    }
}
