package app.game.player;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;

import app.screens.InLevel;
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
 * The level shop's rules: with too few candies nothing is sold and the game offers to buy candies, which the store
 * charges for (unpaid: nothing comes); health is refilled only when not full; each item costs its candies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CandyItemsRulesTest {

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    @Test
    public void sellsOnlyForEnoughCandiesAndRefillsOnlyLostHealth() {
        game = GameHost.start();
        InLevel.startLevelOne(game);
        // 50 candies is below every price in the shop.
        setCandies(50);

        // not enough for ammo (100): refused, the offer to buy candies; the store is not paid, nothing comes
        game.tap(600, 24);
        // Accepting the offer starts a store purchase that is never paid, so a "Failed" dialog
        // follows.
        InLevel.answer(game, "Buy Candies", AlertDialog.BUTTON_POSITIVE);
        InLevel.waitForDialog(game, "Failed");
        // The refused purchase leaves ammo at 10 and candies at 50.
        assertEquals(10, (int) game.onRenderThread(FruitCounter::getSavedCount));
        assertEquals(50, (int) game.onRenderThread(FruitCounter::getFruitCount));
        // not enough for a life (500, key 110)
        gameKey(110);
        InLevel.answer(game, "Buy Candies", AlertDialog.BUTTON_NEGATIVE);
        // Declining the offer leaves the lives at 5.
        assertEquals(5, (int) game.onRenderThread(() -> Player2.lives));

        // 1100 pays for a health refill (500) and a life (500), leaving 100.
        setCandies(1100);
        // full health is not refilled (key 111)
        gameKey(111);
        // The candy count is unchanged, because nothing was charged for full health.
        assertEquals(1100, (int) game.onRenderThread(FruitCounter::getFruitCount));
        // hurt, the health button (101) fills it for 500
        game.onRenderThread(() -> {
            // A hit with no attacker takes one point of health.
            GameplayScreen.player.onHit(null);
            return null;
        });
        game.waitFor("the hero hurt", () -> GameplayScreen.player.health == GameplayScreen.player.getMaxHp() - 1);
        // Tapping while the button is unavailable or the hero is busy would be ignored.
        game.waitFor("the button again", () -> GameplayScreen.instance.canUseHealth && !GameplayScreen.player.isBusy());
        game.tap(520, 24);
        game.waitFor("the health refilled", () -> GameplayScreen.player.health == GameplayScreen.player.getMaxHp());
        // 1100 - 500 = 600.
        assertEquals(600, (int) game.onRenderThread(FruitCounter::getFruitCount));
        // a life (button 103) for 500, kept for the next play
        game.tap(680, 24);
        game.waitFor("a life more", () -> Player2.lives == 6);
        // 600 - 500 = 100.
        assertEquals(100, (int) game.onRenderThread(FruitCounter::getFruitCount));
        // Lives are kept in Prefs as a string under playerLifeKey.
        assertEquals("6", game.onRenderThread(() -> Prefs.getString(GameConfig.playerLifeKey, null)));
    }

    private void setCandies(final int candies) {
        game.onRenderThread(() -> {
            FruitCounter.setFruitCount(candies);
            return null;
        });
    }

    /** a key of the game's own key codes (the level's shop keys 110-112) */
    private void gameKey(final int keyCode) {
        game.onRenderThread(() -> {
            GameApp.instance.onKeyPressed(keyCode);
            return null;
        });
        // The key's dialog is given time to open before the next step answers it.
        game.idle(300);
    }
}
