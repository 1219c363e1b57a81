/*
 * Checks two store rules through StoreTest's helpers: with 3100 candies the crown and the santa
 * hat are bought, leaving 100, so the Biddu hat is refused with nothing charged, and the owned
 * crown is then worn again by one tap without a buy popup.
 */
package app.store.hat;

import static app.store.hat.StoreTest.BIDDU_X;
import static app.store.hat.StoreTest.CROWN_X;
import static app.store.hat.StoreTest.HAT_Y;
import static app.store.hat.StoreTest.SANTA_X;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import com.taltavik.newgameproject.android.GameHost;
import game.graphics.Prefs;
import game.level.FruitCounter;
import game.store.ShopManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The store's rules: a hat the candies do not pay for is refused; a hat owned is worn again for nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StoreRulesTest {

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    /**
     * Reads on the render thread the preference holding the id of the worn hat, so the value seen
     * is the game's latest write.
     */
    static String hatWorn(GameHost game) {
        return game.onRenderThread(() -> Prefs.getString("PLAYER_HAT_SKIN_STORAGE", ""));
    }

    @Test
    public void refusesAHatTheCandiesDoNotPayForAndWearsOwnedHatsForNothing() {
        game = StoreTest.openHatPage(3100);
        StoreTest.buy(game, CROWN_X);
        // Waiting for both a zero cost, which marks the hat owned, and the popup gone keeps the
        // next tap from landing on a popup that is still open.
        game.waitFor("the crown bought", () -> ShopManager.getItemCost(31) == 0 && Resources.scene == null);
        StoreTest.buy(game, SANTA_X);
        game.waitFor("the santa hat bought", () -> ShopManager.getItemCost(33) == 0 && Resources.scene == null);
        assertEquals("33", hatWorn(game));
        // StoreTest's crown costs 1500 (1600 down to 100), so 3100 minus 1500 leaves 1600 and the
        // santa hat took 1500 more to reach 100, well short of the Biddu hat's 2000.
        assertEquals(100, (int) game.onRenderThread(FruitCounter::getFruitCount));

        // the Biddu hat costs 2000: refused, with the offer to buy candies
        game.tap(BIDDU_X, HAT_Y);
        game.waitFor("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sorry", shadowOf(dialog).getTitle().toString());
        assertTrue(dialog.isShowing());
        // The negative button turns down the offer to buy candies, closing the refusal without a
        // purchase.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // A check that something did not happen needs time: the idle lets a popup that wrongly
        // opens appear before scene is asserted null.
        game.idle(300);
        assertNull("no buy popup", game.onRenderThread(() -> Resources.scene));
        // A cost of -1 marks a hat not owned, as 0 marks one owned.
        assertEquals("not owned", -1, (int) game.onRenderThread(() -> ShopManager.getItemCost(30)));
        assertEquals("nothing taken", 100, (int) game.onRenderThread(FruitCounter::getFruitCount));
        assertEquals("33", hatWorn(game));

        // the crown, owned, is worn again at once
        game.tap(CROWN_X, HAT_Y);
        game.waitFor("the crown worn again", () -> "31".equals(Prefs.getString("PLAYER_HAT_SKIN_STORAGE", "")));
        game.idle(300);
        assertNull("no buy popup for a hat owned", game.onRenderThread(() -> Resources.scene));
        assertEquals("nothing paid", 100, (int) game.onRenderThread(FruitCounter::getFruitCount));
        assertEquals("localize_EQUIPPED_greenBorder", StoreTest.equipLabel(game, 2));
        assertEquals("localize_AVAILABLE_yellowBorder", StoreTest.equipLabel(game, 5));
    }
}
